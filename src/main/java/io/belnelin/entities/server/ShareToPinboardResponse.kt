/*
 * Holds one nullable state string, so callers must handle its absence.
 */
package io.belnelin.entities.server

data class ShareToPinboardResponse(
  val state: String?
)
