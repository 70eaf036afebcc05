/*
 * Sealed serializable base for media entries; isProcessingCompleted stays true unless a subclass
 * passes another value.
 */
package io.belnelin.entities

import java.io.Serializable

sealed class PostMediaItem(
    open val extension: String,
    open val isProcessingCompleted: Boolean = true,
) : Serializable
