/*
 * Common start contract for both routers; either argument may be null.
 */
package io.belnelin.application

import io.belnelin.entities.PushNotificationContent

interface RouterInput {
    fun start(pushContent: PushNotificationContent?, shareData: String?)
}
