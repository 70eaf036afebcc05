/*
 * Binds SchedulerProvider without a scope, so each injection gets a new AppSchedulerProvider.
 */
package io.belnelin.di

import dagger.Module
import dagger.Provides

import io.belnelin.services.AppSchedulerProvider
import io.belnelin.services.SchedulerProvider

@Module
class SchedulerModule {
    @Provides
    fun provideSchedulerProvider(): SchedulerProvider = AppSchedulerProvider()
}
