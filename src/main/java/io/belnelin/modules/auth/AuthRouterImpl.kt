/*
 * Starts SplashAuthorizedActivity with the optional share content, then finishes the auth activity
 * so Back does not return to the login screen.
 */
package io.belnelin.modules.auth

import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.modules.splashauthorized.SplashAuthorizedActivity

class AuthRouterImpl(private val activity: AuthActivity) : AuthRouter {
    override fun openMain(shareContent: String?) {
        activity.startActivity(SplashAuthorizedActivity.startIntent(activity, shareContent = shareContent))
        activity.finish()
    }
}
