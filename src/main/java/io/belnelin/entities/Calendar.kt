package io.belnelin.entities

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
