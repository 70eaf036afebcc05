/*
 * Declares push token setup, device unregistration and handling of a newly issued token.
 */
package io.belnelin.services

interface PushBroadcastService {
    fun initPushNotifications()
    fun unregisterPushNotifications()
    fun handleNewToken(token: String?)
}
