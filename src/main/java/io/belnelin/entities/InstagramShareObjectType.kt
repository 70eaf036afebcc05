package io.belnelin.entities

enum class InstagramShareObjectType {
    IMAGE,
    VIDEO;

    /**
     * Wildcard MIME types accept any image or any video subtype.
     */
    fun mimeType(): String = when (this) {
        IMAGE -> "image/*"
        VIDEO -> "video/*"
    }
}
