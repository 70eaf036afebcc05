/*
 * Wraps a single avatar string for a user, which may be null.
 */
package io.belnelin.entities.server

data class ServerUserObject(
  val avatar: String?
)
