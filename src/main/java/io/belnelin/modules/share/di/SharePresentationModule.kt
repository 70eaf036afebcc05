/*
 * Puts ShareViewModel into the multibound ViewModel map under its own class key, so it can be
 * looked up by class.
 */
package io.belnelin.modules.share.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.belnelin.di.ViewModelKey
import io.belnelin.modules.share.ShareViewModel

@Module
abstract class SharePresentationModule {

    @Binds
    @IntoMap
    @ViewModelKey(ShareViewModel::class)
    abstract fun bindViewModel(viewModel: ShareViewModel): ViewModel

}
