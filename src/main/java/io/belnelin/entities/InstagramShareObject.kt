/*
 * Turns one post media item into a share descriptor: a photo yields its photoUrl with IMAGE and a
 * video yields its videoUrl with VIDEO. The item's extension is copied unchanged.
 */
package io.belnelin.entities

data class InstagramShareObject(
    val url: String,
    val type: InstagramShareObjectType,
    val extension: String
) {
    companion object {
        fun fromPostMediaItem(postMediaItem: PostMediaItem): InstagramShareObject {
            val extension = postMediaItem.extension

            // This when is an expression over a sealed type, so a new PostMediaItem subclass will
            // not compile until it gets its own branch here.
            return when (postMediaItem) {
                is PhotoPostMediaItem -> InstagramShareObject(
                    postMediaItem.photoUrl,
                    InstagramShareObjectType.IMAGE,
                    extension
                )
                is VideoPostMediaItem -> InstagramShareObject(
                    postMediaItem.videoUrl,
                    InstagramShareObjectType.VIDEO,
                    extension
                )
            }
        }
    }
}
