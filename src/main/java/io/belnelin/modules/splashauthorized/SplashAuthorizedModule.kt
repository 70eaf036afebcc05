/*
 * Dagger module supplying the signed-in splash subcomponent with the activity as Context and a
 * RouterAuthorized bound to that activity as RouterInput.
 */
package io.belnelin.modules.splashauthorized

import android.content.Context
import dagger.Module
import dagger.Provides
import io.belnelin.application.RouterAuthorized
import io.belnelin.application.RouterInput

@Module
class SplashAuthorizedModule(private val splashActivity: SplashAuthorizedActivity) {

    @Provides
    fun providesContext(): Context = splashActivity

    @Provides
    fun providesRouter(): RouterInput {
        return RouterAuthorized(splashActivity)
    }
}
