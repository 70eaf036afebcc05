/*
 * Handles notification actions on the background thread of an IntentService. The companion
 * builders create explicit intents that carry a post id, plus an Instagram username for posts,
 * under private extra keys. onHandleIntent then dispatches them by action. Dismiss cancels the
 * notification whose integer id is the post id's hashCode, so it only matches a notification
 * posted under that same id. Post opens the splash screen with the push content.
 */
package io.belnelin.services

import android.app.IntentService
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import io.belnelin.entities.PushNotificationContent
import io.belnelin.helpers.extensions.withClearBackStack
import io.belnelin.modules.splash.SplashActivity

class NotificationIntentService : IntentService("NotificationIntentService") {

    companion object {

        const val ACTION_DISMISS = "io.belnelin.action.DISMISS"
        const val ACTION_POST = "io.belnelin.action.POST"

        private const val POST_ID = "post_id"
        private const val INSTAGRAM_USERNAME = "instagram_username"

        fun dismissIntent(context: Context, postId: String): Intent {
            return Intent(context, NotificationIntentService::class.java).apply {
                action = ACTION_DISMISS
                putExtra(POST_ID, postId)
            }
        }

        fun postIntent(context: Context, pushContent: PushNotificationContent): Intent {
            return Intent(context, NotificationIntentService::class.java).apply {
                action = ACTION_POST
                putExtra(POST_ID, pushContent.postId)
                putExtra(INSTAGRAM_USERNAME, pushContent.instagramUsername)
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored.
        intent ?: return

        val postId = intent.getStringExtra(POST_ID)
        val instagramUsername = intent.getStringExtra(INSTAGRAM_USERNAME)

        // Actions other than the two constants fall through the when and do nothing.
        when (intent.action) {
            ACTION_DISMISS -> handleActionDismiss(postId)
            ACTION_POST -> handleActionPost(postId, instagramUsername)
        }
    }

    private fun handleActionDismiss(id: String?) {
        if (id == null) {
            return
        }

        // The notification id is derived from the post id string through hashCode, so the same
        // post id always maps to the same integer.
        NotificationManagerCompat.from(applicationContext)
                .cancel(id.hashCode())
    }

    private fun handleActionPost(postId: String?, instagramUsername: String?) {
        if (postId == null) {
            return
        }

        // Both values are required; if either is missing, no screen is opened.
        if (instagramUsername == null) {
            return
        }


        val content = PushNotificationContent(postId, instagramUsername)

        val splashIntent = SplashActivity.startIntent(applicationContext, content).withClearBackStack()
        // Launches the splash screen with both values packed into PushNotificationContent.
        startActivity(splashIntent)
    }
}
