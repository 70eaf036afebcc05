package io.belnelin.entities

import io.belnelin.R
import java.io.Serializable

/**
 * Serializable, so every nested list element type must also be Serializable.
 */
data class Calendar(
    val id: String,
    val organizationId: String,
    val title: String,
    val channels: List<Channel>,
    val hashTags: List<HashTag>,
    val categoryTags: List<CategoryTag>
) : Serializable

// Unknown channel types fall back to the Facebook icon; an empty type has no icon
fun Channel.getIconForType(): Int = when (type) {
    "twitter" -> R.drawable.ic_twitter_rounded
    "facebook" -> R.drawable.ic_facebook_rounded
    "linkedin" -> R.drawable.ic_linkedin_rounded
    "" -> 0
    else -> R.drawable.ic_facebook_rounded
}

/**
 * Sentinel id that isAddToLibraryChannel compares against; see addToLibraryChannel.
 */
const val ID_ADD_TO_LIBRARY = "-99"
const val DEFAULT_CUSTOM_CHANNEL_ICON = "custom_channel_default"
