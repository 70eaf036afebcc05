/*
 * Video media item with video and thumbnail URLs; it overrides the processing flag and extension,
 * and passes extension to the PostMediaItem constructor.
 */
package io.belnelin.entities

data class VideoPostMediaItem(
    val videoUrl: String,
    val thumbnailUrl: String,
    override val isProcessingCompleted: Boolean,
    override val extension: String
) : PostMediaItem(extension)
