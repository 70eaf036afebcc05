/*
 * Root Dagger graph: merges five modules into app-wide singletons, injects fields into the app,
 * base screens and messaging service, and creates child components that reuse those singletons.
 */
package io.belnelin.di

import dagger.Component

import io.belnelin.application.App
import io.belnelin.modules.auth.di.AuthComponent
import io.belnelin.modules.auth.di.AuthModule
import io.belnelin.modules.base.BaseActivity
import io.belnelin.modules.base.BaseFragment
import io.belnelin.modules.splash.SplashComponent
import io.belnelin.modules.splash.SplashModule
import io.belnelin.services.BelneLinFirebaseMessagingService

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        PresentationModule::class,
        RepositoryModule::class,
        ServiceModule::class,
        SchedulerModule::class
    ]
)
interface AppComponent {
    fun inject(app: App)
    /**
     * Injects only members declared on BaseFragment and its supertypes, not fields added in
     * subclasses.
     */
    fun inject(fragment: BaseFragment)
    fun inject(activity: BaseActivity)
    fun inject(service: BelneLinFirebaseMessagingService)
    operator fun plus(module: AuthModule): AuthComponent
    operator fun plus(module: SplashModule): SplashComponent
    /**
     * ServiceModule hands this builder to SessionManagerImpl.
     */
    fun userComponentBuilder(): UserComponent.Builder
}
