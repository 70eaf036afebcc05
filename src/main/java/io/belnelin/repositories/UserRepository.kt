/*
 * Persists the user's avatar URL and username, and clears both on demand.
 */
package io.belnelin.repositories

interface UserRepository {
    fun saveAvatarUrl(avatarUrl: String?)
    fun loadAvatarUrl(): String?

    fun saveUsername(username: String)
    fun loadUsername(): String?

    fun clear()
}
