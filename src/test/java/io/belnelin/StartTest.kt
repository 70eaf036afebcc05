/*
 * Launches the app from its launcher intent under Robolectric, with a stub server running, and
 * checks that without a stored session the login form is shown.
 */
package io.belnelin

import android.widget.Button
import android.widget.EditText
import io.belnelin.modules.auth.view.AuthActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The rule starts the stub API before each test and sets the system property the app reads for
     * the server address.
     */
    @get:Rule
    val stub = StubServer()

    @Test
    fun launcherShowsLoginScreenWhenLoggedOut() {
        Host.start(Host.launcherIntent())
        val auth = Host.follow(AuthActivity::class.java)
        Host.idle()
        assertTrue(auth.findViewById<EditText>(R.id.login_edit_text).isShown)
        assertTrue(auth.findViewById<EditText>(R.id.password_edit_text).isShown)
        assertTrue(auth.findViewById<Button>(R.id.button).isShown)
    }
}
