/*
 * Dagger subcomponent that fills SplashActivity's injected fields using SplashModule.
 */
package io.belnelin.modules.splash

import dagger.Subcomponent

@Subcomponent(modules = [SplashModule::class])
interface SplashComponent {
    fun inject(splashActivity: SplashActivity)
}
