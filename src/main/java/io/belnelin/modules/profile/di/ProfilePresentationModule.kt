/*
 * Registers ProfileViewModel in a Dagger multibound ViewModel map, keyed by its class, so code
 * injecting that map can create it by type.
 */
package io.belnelin.modules.profile.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.belnelin.di.ViewModelKey
import io.belnelin.modules.profile.ProfileViewModel

@Module
abstract class ProfilePresentationModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindViewModel(viewModel: ProfileViewModel): ViewModel
}
