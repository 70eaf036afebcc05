/*
 * Binds AuthViewModel into the ViewModel multibinding map under its own class key, so a map-based
 * factory can create it.
 */
package io.belnelin.modules.auth.di

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.belnelin.di.ViewModelKey
import io.belnelin.modules.auth.AuthViewModel

@Module
abstract class AuthPresentationModule {

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    abstract fun bindViewModel(viewModel: AuthViewModel): ViewModel
}
