/*
 * Keeps the auth token, refresh token and username under separate keys in a private
 * SharedPreferences file, and treats the user as authorized whenever an auth token is stored.
 */
package io.belnelin.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AuthRepositoryImpl(
    context: Context
) : AuthRepository {

    private val preferences: SharedPreferences = context.getSharedPreferences("belnelin_auth", Context.MODE_PRIVATE)

    /**
     * Only the auth token counts; a stored refresh token or username alone still yields false.
     */
    override fun isAuthorized(): Boolean {
        return loadAuthToken() != null
    }

    /**
     * The androidx edit helper applies changes asynchronously by default, so the value is readable
     * at once but written to disk later.
     */
    override fun saveAuth(token: String) {
        preferences.edit {
            putString(TOKEN_KEY, token)
        }
    }

    override fun loadAuthToken(): String? =
        preferences.getString(TOKEN_KEY, null)

    override fun saveRefreshToken(refreshToken: String) {
        preferences.edit {
            putString(REFRESH_TOKEN_KEY, refreshToken)
        }
    }

    override fun loadRefreshToken(): String? =
        preferences.getString(REFRESH_TOKEN_KEY, null)

    override fun saveUsername(username: String) {
        preferences.edit {
            putString(USERNAME, username)
        }
    }

    override fun loadUsername(): String? {
        return preferences.getString(USERNAME, null)
    }

    /**
     * Wipes every key in this file, so isAuthorized returns false afterwards.
     */
    override fun clear() {
        preferences.edit {
            clear()
        }
    }

    companion object {
        const val TOKEN_KEY = "auth_token"
        const val REFRESH_TOKEN_KEY = "refresh_token"
        const val USERNAME = "username"
    }
}
