/*
 * Drives the login screen end to end under Robolectric against the StubServer rule. Each test
 * opens the app from its launcher intent, follows it to AuthActivity, fills both fields and taps
 * the button. The success path checks that AuthRepositoryImpl then holds the username and both
 * tokens, and that the main feed shows a stub post. The two failure paths read the message of the
 * newest AlertDialog instead.
 */
package io.belnelin

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.repositories.AuthRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val stub = StubServer()

    private fun openLogin(): AuthActivity {
        Host.start(Host.launcherIntent())
        return Host.follow(AuthActivity::class.java).also { Host.idle() }
    }

    private fun logIn(auth: AuthActivity, login: String, password: String) {
        auth.findViewById<EditText>(R.id.login_edit_text).setText(login)
        auth.findViewById<EditText>(R.id.password_edit_text).setText(password)
        auth.findViewById<Button>(R.id.button).performClick()
    }

    /**
     * Returns null when no dialog has been shown, when the latest one is not an AlertDialog, or
     * when it has no message view, so it also serves as the wait condition in the failure tests.
     */
    private fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun logInOpensMainScreenWithTheStubsPosts() {
        val auth = openLogin()
        logIn(auth, StubServer.USER, StubServer.PASSWORD)
        // A finishing AuthActivity signals that login went through, so the stored session is only
        // read after that.
        Host.waitUntil { auth.isFinishing }
        val repository = AuthRepositoryImpl(Host.app)
        assertEquals(StubServer.USER, repository.loadUsername())
        assertNotNull(repository.loadAuthToken())
        assertNotNull(repository.loadRefreshToken())
        val main = Host.followToMain()
        Host.waitUntil {
            val texts = main.findViewById<RecyclerView>(R.id.recycler).allTexts()
            "Spring collection is here. Which colour is your favourite?" in texts
        }
    }

    @Test
    fun blankLoginShowsValidationDialog() {
        val auth = openLogin()
        // A login of two spaces counts as blank: the expected message is the validation string,
        // not a server reply.
        logIn(auth, "  ", "secret")
        Host.waitUntil { dialogMessage() != null }
        assertEquals(auth.getString(R.string.auth_validation_error), dialogMessage())
    }

    @Test
    fun refusedLoginShowsServerMessage() {
        val auth = openLogin()
        logIn(auth, StubServer.USER, "wrong")
        Host.waitUntil { dialogMessage() != null }
        assertEquals("Wrong email or password.", dialogMessage())
        // A refused login keeps the login screen open.
        assertTrue(!auth.isFinishing)
    }
}
