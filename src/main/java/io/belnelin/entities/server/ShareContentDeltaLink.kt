/*
 * Wraps a link as a content delta insert, the link-side counterpart to a plain text delta.
 */
package io.belnelin.entities.server

data class ShareContentDeltaLink(
  val insert: ShareContentLink
) {
  companion object {
    /**
     * Nests the url inside LinkManager and ShareContentLink, so callers pass only the url.
     */
    fun forLink(url: String) =
        ShareContentDeltaLink(
            insert = ShareContentLink(
                linkManager = LinkManager(
                    url = url
                )
            )
        )
  }
}
