/*
 * Lazily builds and caches the user component from the stored username. A null result is not
 * cached, so each userComponent() call retries until a username is stored.
 */
package io.belnelin.services

import io.belnelin.di.UserComponent
import io.belnelin.di.UserModule
import io.belnelin.repositories.AuthRepository

class SessionManagerImpl(private val userComponentBuilder: UserComponent.Builder,
                         private val authRepository: AuthRepository): SessionManager {

    private var userComponent: UserComponent? = null

    override fun userComponent(): UserComponent? {
        return userComponent ?: startSession()
    }

    private fun startSession(): UserComponent? {
        val username = authRepository.loadUsername()
        if (username != null) {
            val userComponent = userComponentBuilder
                    .sessionModule(UserModule(username))
                    .build()
            this.userComponent = userComponent
            return userComponent
        }

        return null
    }

    override fun clearSession() {
        // Only the cached component is dropped; the next userComponent() call rebuilds it if a
        // username is still stored.
        userComponent = null
    }
}
