/*
 * Contract for storing the device push token and the token last registered.
 */
package io.belnelin.repositories

interface PushRepository {

    fun savePushToken(token: String)

    fun loadPushToken(): String?

    fun saveRegisteredToken(token: String)

    fun loadRegisteredPushToken(): String?

    fun clear()
}
