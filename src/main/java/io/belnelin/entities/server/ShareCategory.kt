/*
 * Identifies a category by one id string, which defaults when no argument is given.
 */
package io.belnelin.entities.server

data class ShareCategory(
  val id: String = ""
  )
