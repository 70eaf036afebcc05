/*
 * AuthRepository whose reads all come from an AuthMock and whose writes and clear do nothing, so
 * authorization depends only on whether the mock holds a token. Saved values are never read back.
 */
package io.belnelin.repositories

import io.belnelin.di.AuthMock

class MockAuthRepositoryImpl(
    private val authMock: AuthMock
) : AuthRepository {

    override fun isAuthorized(): Boolean {
        return loadAuthToken() != null
    }

    override fun saveAuth(token: String) {
        // pass
    }

    override fun loadAuthToken(): String? =
        authMock.token

    override fun saveRefreshToken(refreshToken: String) {
        // pass
    }

    override fun loadRefreshToken(): String? =
        authMock.refreshToken

    override fun saveUsername(username: String) {
        // pass
    }

    override fun loadUsername(): String? {
        return authMock.username
    }

    override fun clear() {
        // pass
    }
}
