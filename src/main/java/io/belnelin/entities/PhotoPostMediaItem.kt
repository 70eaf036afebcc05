/*
 * Photo media entry that adds a photo URL and passes its extension up to the parent.
 */
package io.belnelin.entities

data class PhotoPostMediaItem(
    val photoUrl: String,
    override val extension: String
) : PostMediaItem(extension)
