/*
 * Payload for a push notification about a post; only postId is required, and imageUrl defaults to
 * null.
 */
package io.belnelin.entities

data class PushNotificationContent(
    val postId: String,
    val instagramUsername: String?,
    val imageUrl: String? = null
)
