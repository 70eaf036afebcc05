/*
 * Holds the LinkManager that a link delta inserts; the field cannot be null.
 */
package io.belnelin.entities.server

data class ShareContentLink(
  val linkManager: LinkManager
)
