/*
 * Registers PostsFeedViewModel in Dagger's multibound ViewModel map under its class key, so a
 * factory reading that map can create it.
 */
package io.belnelin.modules.postsfeed.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.belnelin.di.ViewModelKey
import io.belnelin.modules.postsfeed.PostsFeedViewModel

@Module
internal abstract class PostsFeedPresentationModule {
    @Binds
    @IntoMap
    @ViewModelKey(PostsFeedViewModel::class)
    abstract fun bindViewModel(viewModel: PostsFeedViewModel): ViewModel
}
