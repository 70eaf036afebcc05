/*
 * With the stub giving tokens a two-second life, checks two cases. A request made after expiry
 * must refresh the token and still load data. A refresh refused after the stored refresh token is
 * replaced must send the user to login with the token cleared and nothing else started.
 */
package io.belnelin

import androidx.recyclerview.widget.RecyclerView
import io.belnelin.components.LazySpinner
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.repositories.AuthRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule
    val stub = StubServer("--token-ttl", "2")

    @Test
    fun anExpiredTokenIsRefreshedAndARefusedRefreshLogsOut() {
        Host.logIn(stub)
        val tokens = AuthRepositoryImpl(Host.app)
        val first = tokens.loadAuthToken()
        Host.start(Host.launcherIntent())
        val recycler = Host.followToMain().findViewById<RecyclerView>(R.id.recycler)
        Host.waitUntil { "Spring collection is here. Which colour is your favourite?" in recycler.allTexts() }

        // 2100 ms outlasts the 2-second TTL by 100 ms, so the next request goes out with an
        // expired token.
        Thread.sleep(2100)
        // Changing the first row's spinner to item 1 makes the feed load again, so the new text
        // proves the refresh worked.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LazySpinner>(R.id.spinner).setSelection(1, false)
        Host.waitUntil { "Open studio day on Saturday." in recycler.allTexts() }
        assertNotEquals(first, tokens.loadAuthToken())

        // Replaces the stored refresh token with one that the stub must refuse.
        tokens.saveRefreshToken("revoked")
        Thread.sleep(2100)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LazySpinner>(R.id.spinner).setSelection(0, false)
        assertEquals(AuthActivity::class.java.name, Host.awaitStarted().component?.className)
        assertNull(tokens.loadAuthToken())
        // Exactly one activity, the login screen, may have been started.
        assertNull(shadowOf(Host.app).nextStartedActivity)
    }
}
