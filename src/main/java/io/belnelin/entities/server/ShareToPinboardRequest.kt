package io.belnelin.entities.server

/**
 * contentDelta is List<Any>, so text and link deltas can share one list.
 */
data class ShareToPinboardRequest(
  val channel: Channel,
  val contentDelta: List<Any>,
  val location: String,
  val linkPreview: ShareLinkPreview?,
  val categories: List<ShareCategory>
)

/**
 * Returns [this] if its url is not empty or `null` otherwise
 */
fun ShareLinkPreview.nullIfEmpty(): ShareLinkPreview? = if (url.isNullOrEmpty()) null else this
