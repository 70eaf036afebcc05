/*
 * Keeps two push tokens, the latest one received and the one recorded as registered, in a private
 * preferences file named by preferencesTitle(). Saves and clear() use apply(), so later reads see
 * the change at once while the disk write happens in the background.
 */
package io.belnelin.repositories

import android.content.Context

class PushRepositoryImpl(val context: Context) : PushRepository {
    companion object {
        const val TOKEN_KEY = "push_token"
        const val REGISTERED_TOKEN_KEY = "push_token_registered"
    }

    private val preferences = context.getSharedPreferences(preferencesTitle(), Context.MODE_PRIVATE)

    override fun savePushToken(token: String) {
        with(preferences.edit()) {
            putString(TOKEN_KEY, token)
            apply()
        }
    }

    /**
     * Returns null until a token is saved, and again after clear(), which removes both keys.
     */
    override fun loadPushToken() =
        preferences.getString(TOKEN_KEY, null)

    override fun saveRegisteredToken(token: String) {
        with(preferences.edit()) {
            putString(REGISTERED_TOKEN_KEY, token)
            apply()
        }
    }

    override fun loadRegisteredPushToken() =
        preferences.getString(REGISTERED_TOKEN_KEY, null)

    override fun clear() {
        with(preferences.edit()) {
            clear()
            apply()
        }
    }

    private fun preferencesTitle(): String = "push_repository"
}
