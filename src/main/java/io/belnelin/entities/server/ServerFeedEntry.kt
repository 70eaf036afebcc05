/*
 * Models a feed entry with nullable fields, exposing its first attachment and posted state.
 */
package io.belnelin.entities.server

data class ServerFeedEntry(val id: String?,
                           val attachments: List<ServerAttachment>?,
                           val publishDate: String?, val content: String?, val state: String?) {

    fun firstAttachment(): ServerAttachment? {
        return attachments?.firstOrNull()
    }

    fun isPosted(): Boolean {
        // Only the exact lowercase state "published" counts; null or any other value gives false.
        return state == "published"
    }

}
