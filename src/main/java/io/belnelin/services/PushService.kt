/*
 * Declares posting a notification for post content and dismissing one by id.
 */
package io.belnelin.services

import io.belnelin.entities.PushNotificationContent

interface PushService {
    fun push(body: String, content: PushNotificationContent)
    fun dismissPush(id: String)
}
