/*
 * Makes ViewModelFactory the binding for ViewModelProvider.Factory, so code asking for the
 * interface gets the map-backed factory.
 */
package io.belnelin.di

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

@Module
abstract class PresentationModule {
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
