/*
 * Backs UserRepository with a private preferences file, one key per field. Each write and clear()
 * goes through apply(), so reads reflect it immediately.
 */
package io.belnelin.repositories

import android.content.Context

class UserRepositoryImpl(context: Context) : UserRepository {

    companion object {
        const val AVATAR_URL = "avatar_url"
        const val USERNAME = "username"
    }

    private val preferences = context.getSharedPreferences("belnelin_user", Context.MODE_PRIVATE)


    /**
     * Passing null removes the key in SharedPreferences, so loadAvatarUrl() then returns null, the
     * same as when nothing was ever saved.
     */
    override fun saveAvatarUrl(avatarUrl: String?) {
        with(preferences.edit()) {
            putString(AVATAR_URL, avatarUrl)
            apply()
        }
    }

    override fun loadAvatarUrl() = preferences.getString(AVATAR_URL, null)

    override fun saveUsername(username: String) {
        with(preferences.edit()) {
            putString(USERNAME, username)
            apply()
        }
    }

    override fun loadUsername() = preferences.getString(USERNAME, null)

    override fun clear() {
        with(preferences.edit()) {
            clear()
            apply()
        }
    }
}
