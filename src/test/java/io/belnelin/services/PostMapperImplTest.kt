/*
 * Tests PostMapperImpl.localFromServer, which turns a server feed entry and its attachments into a
 * local post with typed media items, a published flag and an aspect ratio. The attachment and
 * entry helpers give valid defaults, so each case changes only the field under test. The cases
 * cover media mapping, derived thumbnails and sizes, and the inputs that must be rejected with
 * IllegalStateException.
 */
package io.belnelin.services

import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.entities.VideoPostMediaItem
import io.belnelin.entities.server.FileStackStatus
import io.belnelin.entities.server.ServerAttachment
import io.belnelin.entities.server.ServerFeedEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostMapperImplTest {
    private val mapper = PostMapperImpl()

    /**
     * Defaults describe a completed 1080 by 1350 mp4, so its aspect ratio is 1080 / 1350 = 0.8.
     */
    private fun attachment(type: String, url: String = "http://s/m/a.mp4", thumbnail: String? = null, width: Int? = 1080,
                           height: Int? = 1350, status: String? = "completed") =
        ServerAttachment(url, thumbnail, type, width, height, "mp4", FileStackStatus(status))

    /**
     * Defaults give a published entry with id p1 and an ISO 8601 UTC date.
     */
    private fun entry(vararg attachments: ServerAttachment, id: String? = "p1", date: String? = "2026-12-18T10:00:00Z",
                      state: String? = "published") =
        ServerFeedEntry(id, attachments.toList(), date, "caption", state)

    @Test
    fun mapsAPostWithItsStateMediaAndTheFirstMediumsAspectRatio() {
        val post = mapper.localFromServer(entry(attachment("image", "http://s/m/a.png"), attachment("video", thumbnail = "http://s/m/t.png")))
        assertEquals("p1", post.id)
        assertTrue(post.isPublished)
        // 0.8 comes from the first attachment, the image at 1080 by 1350.
        assertEquals(0.8f, post.aspectRatio)
        assertEquals("http://s/m/a.png", (post.postMedia[0] as PhotoPostMediaItem).photoUrl)
        assertEquals("http://s/m/t.png", (post.postMedia[1] as VideoPostMediaItem).thumbnailUrl)
        // A state other than published, here approved, leaves isPublished false.
        assertFalse(mapper.localFromServer(entry(attachment("image"), state = "approved")).isPublished)
    }

    @Test
    fun aVideoWithoutThumbnailTakesItsUrlAsJpgAndAMissingSizeIsFourToThree() {
        val video = mapper.localFromServer(entry(attachment("video", width = null, status = "processing")))
        val medium = video.postMedia.single() as VideoPostMediaItem
        // Without a thumbnail the video's own url is used with its mp4 extension replaced by jpg.
        assertEquals("http://s/m/a.jpg", medium.thumbnailUrl)
        assertFalse(medium.isProcessingCompleted)
        // With no width the ratio falls back to 4 / 3, about 1.333.
        assertEquals(4f / 3, video.aspectRatio)
    }

    @Test
    fun missingRequiredFieldsOrAnUnknownTypeFail() {
        // In order: null id, null date, an unparseable date, a null attachment list and an unknown
        // media type.
        listOf(
            entry(attachment("image"), id = null),
            entry(attachment("image"), date = null),
            entry(attachment("image"), date = "tomorrow"),
            ServerFeedEntry("p1", null, "2026-12-18T10:00:00Z", "caption", null),
            entry(attachment("gif"))
        ).forEach {
            try {
                mapper.localFromServer(it)
                // AssertionError is not an IllegalStateException, so it escapes the catch and
                // fails the test, as does any other exception type.
                throw AssertionError("mapped $it")
            } catch (expected: IllegalStateException) {
            }
        }
    }
}
