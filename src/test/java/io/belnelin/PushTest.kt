/*
 * Covers the push path from a Firebase data message to a notification, and from the notification's
 * actions through NotificationIntentService. deliver builds the messaging service and hands it a
 * message made from key-value pairs. runService runs the intent service on one intent.
 * Notifications are looked up by the hashCode of the post id. The tests check the notification's
 * look and actions, that the post action reopens the app at that post, that dismiss clears only
 * its own notification, and that intents lacking their extras do nothing.
 */
package io.belnelin

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import io.belnelin.modules.post.view.PostFragment
import io.belnelin.modules.splash.SplashActivity
import io.belnelin.services.BelneLinFirebaseMessagingService
import io.belnelin.services.NotificationIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val stub = StubServer()

    /**
     * Created with each test instance, so every test reads the same shadow NotificationManager
     * that the app posts to.
     */
    private val notifications = Host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun deliver(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(BelneLinFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("planner@push").setData(mapOf(*data)).build())
        Host.idle()
    }

    private fun runService(intent: Intent) {
        Robolectric.buildIntentService(NotificationIntentService::class.java, intent).create().handleIntent()
        Host.idle()
    }

    /**
     * Picks the one action whose title equals the given string resource and returns the Intent
     * saved in its PendingIntent. single fails on zero or on two matches.
     */
    private fun action(notification: Notification, title: Int) =
        shadowOf(notification.actions.single { it.title == Host.app.getString(title) }.actionIntent).savedIntent

    @Test
    fun aPushShowsANotificationWhosePostActionOpensThatPost() {
        Host.logIn(stub)
        deliver("text" to "Time to post!", "post_id" to "p05", "instagram_username" to "belne.studio",
            "image_url" to stub.url + "/media/p05.png")
        // The large icon only appears once the image from image_url has loaded, so waiting on it
        // means the notification is complete.
        Host.waitUntil { shadowOf(notifications).getNotification("p05".hashCode()).getLargeIcon() != null }
        val notification = shadowOf(notifications).getNotification("p05".hashCode())
        assertEquals(Host.app.getString(R.string.app_name), shadowOf(notification).contentTitle)
        assertEquals("Time to post!", shadowOf(notification).contentText)
        assertEquals(Host.app.getColor(R.color.pushNotificationBlue), notification.color)
        // Tapping the notification body must fire the same action as its post button.
        assertEquals(action(notification, R.string.post).action, shadowOf(notification.contentIntent).savedIntent.action)

        runService(action(notification, R.string.post))
        val splash = shadowOf(Host.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        Host.start(splash)
        // Starting the splash screen must clear every notification.
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        val main = Host.followToMain()
        val post = main.supportFragmentManager.fragments.last() as PostFragment
        Host.waitUntil { "Only a few tickets left for the workshop." in post.requireView().allTexts() }
    }

    @Test
    fun dismissRemovesOnlyItsOwnNotificationAndAMessageWithoutPostIsIgnored() {
        // A message without post_id must show nothing.
        deliver("text" to "no post")
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        deliver("text" to "Time to post!", "post_id" to "p05")
        deliver("text" to "Time to post!", "post_id" to "p06")
        // p05 and p06 get different ids, so dismissing one leaves exactly the other.
        runService(action(shadowOf(notifications).getNotification("p05".hashCode()), R.string.dismiss))
        assertNull(shadowOf(notifications).getNotification("p05".hashCode()))
        assertEquals(1, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun notificationActionsWithoutTheirExtrasDoNothing() {
        deliver("text" to "Time to post!", "post_id" to "p05")
        // A dismiss without post_id, a post action carrying only post_id, and an unknown action
        // must neither remove the notification nor start an activity.
        runService(Intent(NotificationIntentService.ACTION_DISMISS))
        runService(Intent(NotificationIntentService.ACTION_POST).putExtra("post_id", "p05"))
        runService(Intent("other").putExtra("post_id", "p05"))
        assertEquals(1, shadowOf(notifications).allNotifications.size)
        assertNull(shadowOf(Host.app).nextStartedActivity)
    }
}
