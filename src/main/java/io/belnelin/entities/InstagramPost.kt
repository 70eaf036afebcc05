/*
 * Serializable post record whose Diffable key is the id alone, independent of caption, date or
 * media. Caption defaults to empty, isPublished to false and aspectRatio to 4f / 3f, about 1.333.
 */
package io.belnelin.entities

import org.threeten.bp.LocalDateTime
import java.io.Serializable

const val DEFAULT_4_3_ASPECT_RATIO = 4f / 3f

data class InstagramPost(
    val id: String,
    val caption: String = "",
    val date: LocalDateTime,
    val isPublished: Boolean = false,
    val aspectRatio: Float = DEFAULT_4_3_ASPECT_RATIO,
    val postMedia: List<PostMediaItem>,
) : Diffable, Serializable {

    override fun identifier(): String {
        return id
    }
}
