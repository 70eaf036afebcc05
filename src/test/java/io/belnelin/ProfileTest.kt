/*
 * Checks logout from the profile screen. After login, the test hands the messaging service a new
 * push token and waits until the stub holds one token and an avatar URL is stored. It then logs
 * out through the toolbar's profile screen. It expects the token to be gone from the stub,
 * AuthActivity to be started with its task cleared, and the auth, user and push stores to be
 * empty. Finally it logs in as a second account to show that the feed now belongs to that account.
 */
package io.belnelin

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.modules.profile.view.ProfileFragment
import io.belnelin.repositories.AuthRepositoryImpl
import io.belnelin.repositories.PushRepositoryImpl
import io.belnelin.repositories.UserRepositoryImpl
import io.belnelin.services.BelneLinFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val stub = StubServer()

    @Test
    fun logoutUnregistersThePushTokenClearsTheSessionAndShowsLogin() {
        Host.logIn(stub)
        Host.start(Host.launcherIntent())
        val main = Host.followToMain()
        // Calling onNewToken on a Robolectric-built service delivers a fresh token the way
        // Firebase does; the app is then expected to register it with the stub.
        Robolectric.buildService(BelneLinFirebaseMessagingService::class.java).create().get().onNewToken("push-token-1")
        Host.waitUntil { stub.callArray("/user/pushNotificationToken").length() == 1 }
        // Logout is only tapped once the user data has loaded as well.
        Host.waitUntil { UserRepositoryImpl(Host.app).loadAvatarUrl() != null }

        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_profile, 0)
        Host.idle()
        val profile = main.supportFragmentManager.fragments.last() as ProfileFragment
        val screen = profile.requireView()
        assertEquals(main.getString(R.string.logged_as, StubServer.USER), screen.findViewById<TextView>(R.id.logged_as_text_view).text.toString())
        screen.findViewById<Button>(R.id.logout_button).performClick()

        // Unregistering on logout must empty the stub's token list again.
        Host.waitUntil { stub.callArray("/user/pushNotificationToken").length() == 0 }
        val login = Host.awaitStarted()
        assertEquals(AuthActivity::class.java.name, login.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so back cannot
        // return to the feed.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(AuthRepositoryImpl(Host.app).loadAuthToken())
        assertNull(UserRepositoryImpl(Host.app).loadUsername())
        assertNull(PushRepositoryImpl(Host.app).loadRegisteredPushToken())
        Host.start(Host.launcherIntent())
        val auth = Host.follow(AuthActivity::class.java)
        Host.idle()

        // Different credentials from StubServer.USER; the feed below must show this account's post
        // and label.
        auth.findViewById<EditText>(R.id.login_edit_text).setText("ben@belnelin.example")
        auth.findViewById<EditText>(R.id.password_edit_text).setText("plan-ahead-2")
        auth.findViewById<Button>(R.id.button).performClick()
        Host.waitUntil { auth.isFinishing }
        val recycler = Host.followToMain().findViewById<RecyclerView>(R.id.recycler)
        Host.waitUntil { "Fresh sourdough every morning." in recycler.allTexts() }
        assertTrue("Bakery posts" in recycler.allTexts())
    }
}
