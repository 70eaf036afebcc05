/*
 * Contract for storing, reading and erasing the sign-in token, refresh token and username.
 */
package io.belnelin.repositories

interface AuthRepository {

    fun isAuthorized(): Boolean

    fun saveAuth(token: String)

    fun loadAuthToken(): String?

    fun saveRefreshToken(refreshToken: String)

    fun loadRefreshToken(): String?

    fun saveUsername(username: String)

    fun loadUsername(): String?

    fun clear()
}
