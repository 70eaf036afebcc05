/*
 * Dagger module giving the splash subcomponent the activity as its Context and a Router built from
 * that activity and the injected AuthRepository.
 */
package io.belnelin.modules.splash

import android.content.Context
import dagger.Module
import dagger.Provides
import io.belnelin.application.Router
import io.belnelin.application.RouterInput
import io.belnelin.repositories.AuthRepository

@Module
class SplashModule(private val splashActivity: SplashActivity) {

    @Provides
    fun providesContext(): Context = splashActivity

    @Provides
    fun providesRouter(authRepository: AuthRepository): RouterInput {
        return Router(splashActivity, authRepository)
    }
}
