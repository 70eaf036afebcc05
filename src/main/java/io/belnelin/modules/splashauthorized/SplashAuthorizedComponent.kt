/*
 * Dagger subcomponent filling SplashAuthorizedActivity's fields from SplashAuthorizedModule.
 */
package io.belnelin.modules.splashauthorized

import dagger.Subcomponent

@Subcomponent(modules = [SplashAuthorizedModule::class])
interface SplashAuthorizedComponent {
    fun inject(splashActivity: SplashAuthorizedActivity)
}
