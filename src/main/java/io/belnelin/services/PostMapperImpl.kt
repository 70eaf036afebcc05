/*
 * Converts a server feed entry into an InstagramPost, building one photo or video media item per
 * attachment and taking the post's aspect ratio from the first attachment alone. localFromServer
 * reads the id, date and attachment data, and a missing required field raises
 * IllegalStateException rather than yielding a partial post. Video thumbnails fall back to a url
 * derived from the video url. Aspect ratios fall back to DEFAULT_4_3_ASPECT_RATIO when width or
 * height is missing.
 */
package io.belnelin.services

import io.belnelin.entities.DEFAULT_4_3_ASPECT_RATIO
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.entities.PostMediaItem
import io.belnelin.entities.VideoPostMediaItem
import io.belnelin.entities.server.ServerAttachment
import io.belnelin.entities.server.ServerFeedEntry
import io.belnelin.helpers.DateUtils

class PostMapperImpl : PostMapper {
    override fun localFromServer(serverEntry: ServerFeedEntry): InstagramPost {
        val id = serverEntry.id ?: throw IllegalStateException("Server entity id must not be null")
        // Content is optional: a null body becomes an empty string, while a null id or an
        // unparsable date throws.
        val content = serverEntry.content ?: ""
        val date = DateUtils.parseString(serverEntry.publishDate) ?: throw IllegalStateException("Server entity date must not be null")
        val posted = serverEntry.isPosted()
        // Media items are built before the aspect ratio, so null attachments fail with the
        // IllegalStateException from createPostMediaItems before the !! on the next line is
        // reached.
        val mediaItems = createPostMediaItems(serverEntry.attachments)
        val aspectRatio = calculateAspectRatio(serverEntry.attachments!!.first())
        return InstagramPost(
                id, content, date, posted, aspectRatio, mediaItems
        )
    }

    private fun createPostMediaItems(attachments: List<ServerAttachment>?): List<PostMediaItem> {
        attachments ?: throw IllegalStateException("Server entity attachments must not be empty")

        return attachments.map { attachment ->
            val url = attachment.url ?: throw IllegalStateException("Server entity url must not be null")
            // Only the exact status string "completed" marks the file ready; a missing status
            // object or any other value gives false.
            val fileStatus = attachment.filestackStatus?.status == "completed"

            // Any fileType other than the two known constants aborts the whole mapping, not just
            // this item.
            when (attachment.fileType) {
                ATTACHMENT_IMAGE -> PhotoPostMediaItem(
                        url, attachment.fileExtension ?: ""
                )
                ATTACHMENT_VIDEO -> VideoPostMediaItem(
                        url,
                        getVideoUrlThumbnail(attachment),
                        fileStatus,
                        attachment.fileExtension ?: ""
                )
                else -> throw IllegalStateException("Unrecognized type of post ${attachment.fileType}")
            }
        }
    }

    private fun getVideoUrlThumbnail(videoAttachment: ServerAttachment): String {
        val url = videoAttachment.url!!
        // A url with no dot gives the server's thumbnail, or an empty one without it. Example:
        // ".../clip.mp4" without a server thumbnail becomes ".../clip.jpg".
        val extensionIndex = url.lastIndexOf(".")
        // Without a thumbnail from the server, the thumbnail url is assumed
        // to be the video url with its extension replaced by .jpg
        return when (extensionIndex) {
            -1 -> videoAttachment.thumbnail ?: ""
            else -> videoAttachment.thumbnail
                    ?: (url.substring(0, extensionIndex) + ".jpg")
        }
    }

    /**
     * Photos and videos use the same formula, width divided by height: 1080 by 1350 gives 0.8, and
     * 1920 by 1080 gives about 1.78.
     */
    private fun calculateAspectRatio(firstAttachment: ServerAttachment) = when (
        firstAttachment.fileType) {
        ATTACHMENT_IMAGE -> {
            calculateAspectRatioForPhotoPost(firstAttachment)
        }
        ATTACHMENT_VIDEO -> {
            calculateAspectRatioForVideoPost(firstAttachment)
        }
        else -> DEFAULT_4_3_ASPECT_RATIO
    }

    private fun calculateAspectRatioForVideoPost(firstAttachment: ServerAttachment): Float {
        val width = firstAttachment.width
        val height = firstAttachment.height
        return if (width != null && height != null) {
            width.toFloat() / height
        } else {
            DEFAULT_4_3_ASPECT_RATIO
        }
    }

    private fun calculateAspectRatioForPhotoPost(firstAttachment: ServerAttachment): Float {
        val width = firstAttachment.width
        val height = firstAttachment.height
        return if (width != null && height != null) {
            width.toFloat() / height
        } else {
            DEFAULT_4_3_ASPECT_RATIO
        }
    }
}
