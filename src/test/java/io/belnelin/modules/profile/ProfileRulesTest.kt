/*
 * Checks that a profile is loaded from the stored username and avatar, and when SessionManagerImpl
 * builds the user component. Real repositories run over the Robolectric application, and the
 * AuthService stub ignores logout requests.
 */
package io.belnelin.modules.profile

import androidx.test.core.app.ApplicationProvider
import io.belnelin.application.App
import io.belnelin.repositories.AuthRepositoryImpl
import io.belnelin.repositories.UserRepositoryImpl
import io.belnelin.services.AuthService
import io.belnelin.services.SessionManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileRulesTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val users = UserRepositoryImpl(app)
    private val interactor = ProfileInteractorImpl(object : AuthService {
        override fun queueLogout() {}
    }, users)

    @Test
    fun aProfileNeedsAUsernameButNotAnAvatar() {
        // Without a stored username the profile load fails; the avatar is optional and stays null
        // until one is saved.
        interactor.loadProfile().test().assertError(RuntimeException::class.java)
        users.saveUsername("anna")
        interactor.loadProfile().test().assertValue { it.username == "anna" && it.avatarUrl == null }
        users.saveAvatarUrl("http://s/a.png")
        assertEquals("http://s/a.png", interactor.loadProfile().blockingFirst().avatarUrl)
    }

    @Test
    fun theUserGraphIsBuiltOnlyWithAStoredUsernameAndAnewAfterClearSession() {
        val auth = AuthRepositoryImpl(app)
        val sessions = SessionManagerImpl(app.component.userComponentBuilder(), auth)
        // There is no component before a username is stored in the auth repository. After that,
        // the same instance is returned until clearSession, and the next call then builds a new
        // one.
        assertNull(sessions.userComponent())
        auth.saveUsername("anna")
        val first = sessions.userComponent()
        assertNotNull(first)
        assertSame(first, sessions.userComponent())
        sessions.clearSession()
        assertNotSame(first, sessions.userComponent())
    }
}
