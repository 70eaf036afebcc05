/*
 * Holds one non-null insert string, so text must be supplied when constructing.
 */
package io.belnelin.entities.server

data class ShareContentDelta(
  val insert: String
)
