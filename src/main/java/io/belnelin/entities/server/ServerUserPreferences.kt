/*
 * Holds apple_token, the only preference this class carries, and it may be null.
 */
package io.belnelin.entities.server

data class ServerUserPreferences(
  val apple_token: String?
)
