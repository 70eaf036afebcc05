/*
 * Holds a single nullable id string and has no other members.
 */
package io.belnelin.entities.server

data class PushNotificationRegistration(
    val id: String?
) {
}
