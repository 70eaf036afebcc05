/*
 * Always opens the main screen with the given push and share data, then finishes the launching
 * activity so it leaves the back stack.
 */
package io.belnelin.application

import android.app.Activity

import io.belnelin.entities.PushNotificationContent
import io.belnelin.modules.main.MainActivity

class RouterAuthorized(private val activity: Activity
) : RouterInput {
    override fun start(
        pushContent: PushNotificationContent?,
        shareData: String?
    ) {
        activity.startActivity(
            MainActivity.startIntent(
                context = activity,
                pushContent = pushContent,
                shareContent = shareData
            )
        )
        activity.finish()
    }
}
