/*
 * Carries four nullable strings for registering a device for push notifications.
 */
package io.belnelin.entities.server

data class ServerPushNotificationRegisterRequest(
  val token: String?,
  val type: String?,
  val deviceHandle: String?,
  val label: String?
)
