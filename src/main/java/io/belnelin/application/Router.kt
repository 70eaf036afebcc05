/*
 * Picks the first screen for a launching activity: the authorized splash if the auth repository
 * reports a signed-in user, otherwise the auth screen. It then finishes the activity.
 */
package io.belnelin.application

import android.app.Activity

import io.belnelin.entities.PushNotificationContent
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.modules.splashauthorized.SplashAuthorizedActivity
import io.belnelin.repositories.AuthRepository

class Router(private val activity: Activity,
             private val authRepository: AuthRepository
) : RouterInput {
    override fun start(
        pushContent: PushNotificationContent?,
        shareData: String?
    ) {
        when {
            // Push content is forwarded only on the authorized path; the auth screen receives just
            // the share data.
            authRepository.isAuthorized() -> activity.startActivity(
                SplashAuthorizedActivity.startIntent(
                    context = activity,
                    pushContent = pushContent,
                    shareContent = shareData
                )
            )

            else -> activity.startActivity(
                AuthActivity.startIntent(
                    context = activity,
                    shareContent = shareData
                )
            )
        }
        activity.finish()
    }
}
