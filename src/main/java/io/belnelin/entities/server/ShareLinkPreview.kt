/*
 * Describes a link preview; nullIfEmpty drops one whose url is null or empty.
 */
package io.belnelin.entities.server

data class ShareLinkPreview(
  val url: String?,
  val title: String?,
  val desc: String?,
  val image: String?
)
