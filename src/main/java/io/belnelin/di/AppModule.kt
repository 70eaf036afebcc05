/*
 * Binds the given App and a default InjectConfig, meaning the PRODUCTION server and no AuthMock,
 * as singletons.
 */
package io.belnelin.di

import dagger.Module
import dagger.Provides

import io.belnelin.application.App

import javax.inject.Singleton

@Module
class AppModule(private val app: App) {

    @Provides
    @Singleton
    fun provideApp() = app

    @Provides
    @Singleton
    fun provideInjectConfig() = InjectConfig()
}
