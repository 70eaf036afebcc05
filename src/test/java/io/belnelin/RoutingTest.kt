/*
 * Checks where the launcher entry sends the user for each mix of login state and intent: a plain
 * launch, shared text and push extras, both logged in and logged out. Shared text must reach
 * ShareActivity in its share_content extra. Push extras must open PostFragment over the feed. A
 * main screen rebuilt from saved state must keep its post and must not start the share screen a
 * second time. The last test checks that a queued logout restarts AuthActivity with its task
 * cleared.
 */
package io.belnelin

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.modules.auth.view.share_not_authorized.ShareNotAuthorizedDialog
import io.belnelin.modules.main.MainActivity
import io.belnelin.modules.post.view.PostFragment
import io.belnelin.modules.share.ShareActivity
import io.belnelin.modules.splashauthorized.SplashAuthorizedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    @get:Rule
    val stub = StubServer()

    /**
     * Keeps the launcher component but turns the intent into an ACTION_SEND of plain text, so the
     * entry screen receives the share.
     */
    private fun shareIntent(text: String) = Host.launcherIntent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }

    /**
     * Uses the same post_id and instagram_username keys that the push messages carry.
     */
    private fun pushIntent(postId: String) = Host.launcherIntent().apply {
        putExtra("post_id", postId)
        putExtra("instagram_username", "belne.studio")
    }

    private fun openMain(intent: Intent): MainActivity {
        Host.start(intent)
        return Host.followToMain()
    }

    @Test
    fun loggedInLauncherOpensMainScreen() {
        Host.logIn(stub)
        val main = openMain(Host.launcherIntent())
        // A plain launch while logged in must start nothing beyond the main screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun sharedTextWhileLoggedInOpensShareScreen() {
        Host.logIn(stub)
        val main = openMain(shareIntent("Look at this"))
        val share = shadowOf(main).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component?.className)
        assertEquals("Look at this", share.getStringExtra("share_content"))
    }

    @Test
    fun sharedTextWhileLoggedOutAsksToLogInThenGoesOnToShare() {
        Host.start(shareIntent("Look at this"))
        val auth = Host.follow(AuthActivity::class.java)
        // idleFor moves the main looper's clock 300 ms ahead, so tasks posted with a delay up to
        // that point also run; a plain idle would not run them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(auth.supportFragmentManager.findFragmentByTag(ShareNotAuthorizedDialog.TAG) != null)

        auth.findViewById<EditText>(R.id.login_edit_text).setText(StubServer.USER)
        auth.findViewById<EditText>(R.id.password_edit_text).setText(StubServer.PASSWORD)
        auth.findViewById<Button>(R.id.button).performClick()
        Host.waitUntil { auth.isFinishing }
        val main = Host.followToMain()
        // The shared text survives the login detour and is still forwarded from the main screen.
        assertEquals("Look at this", shadowOf(main).nextStartedActivity.getStringExtra("share_content"))
    }

    @Test
    fun pushExtrasOpenThePostOverTheFeedAndDismissTheNotification() {
        Host.logIn(stub)
        val notifications = Host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posts a bare notification under the id derived from the post id, so that its removal can
        // be observed.
        notifications.notify("p05".hashCode(), Notification())
        val main = openMain(pushIntent("p05"))
        Host.idle()
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        val fragments = main.supportFragmentManager.fragments
        // The feed stays beneath, with the post on top as the second fragment.
        assertEquals(2, fragments.size)
        assertTrue(fragments.last() is PostFragment)
    }

    /**
     * Stops the screen and starts it again from its saved state, as Android does after it ended
     * the app's process in the background.
     */
    private fun restore(main: ActivityController<Activity>): MainActivity {
        // saveInstanceState fills the bundle, and setup(saved) creates the new activity from it
        // with the same intent, so fragments come back from the saved state rather than from the
        // intent alone.
        val saved = Bundle()
        main.pause().stop().saveInstanceState(saved).destroy()
        return Robolectric.buildActivity(MainActivity::class.java, main.intent).setup(saved).get()
    }

    @Test
    fun aRestoredMainScreenKeepsItsPostAndOpensNoShareAgain() {
        Host.logIn(stub)
        Host.start(pushIntent("p05"))
        Host.follow(SplashAuthorizedActivity::class.java)
        val main = restore(Host.launch(shadowOf(Host.app).nextStartedActivity))
        Host.waitUntil {
            // The last fragment may not be a PostFragment yet, or may have no view, so the cast
            // and orEmpty keep the condition false instead of throwing.
            val post = main.supportFragmentManager.fragments.last() as? PostFragment
            "Only a few tickets left for the workshop." in post?.view?.allTexts().orEmpty()
        }

        Host.start(shareIntent("Look at this"))
        Host.follow(SplashAuthorizedActivity::class.java)
        val shared = Host.launch(shadowOf(Host.app).nextStartedActivity)
        // The first run of the share intent starts ShareActivity once; after restore, the queue
        // must stay empty, so the saved state must stop the share from being handled again.
        assertEquals(ShareActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component?.className)
        restore(shared)
        assertNull(shadowOf(Host.app).nextStartedActivity)
    }

    @Test
    fun pushExtrasWhileLoggedOutOpenLogin() {
        Host.start(pushIntent("p05"))
        val auth = Host.follow(AuthActivity::class.java)
        // While logged out, push extras must not turn into share content for the login screen.
        assertNull(auth.intent.getStringExtra("share_content"))
    }

    @Test
    fun logoutBroadcastReopensLoginWithClearedBackStack() {
        Host.logIn(stub)
        openMain(Host.launcherIntent())
        Host.app.logoutBroadcastService.queueLogout()
        Host.idle()
        val auth = shadowOf(Host.app).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component?.className)
        assertNotNull(auth)
        assertTrue(auth.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
