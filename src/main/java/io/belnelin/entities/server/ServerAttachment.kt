/*
 * Holds an attachment's url, thumbnail, type, size, extension and FileStackStatus, and every one
 * of these can be null.
 */
package io.belnelin.entities.server

data class ServerAttachment(
    val url: String?,
    val thumbnail: String?,
    val fileType: String?,
    val width: Int?,
    val height: Int?,
    val fileExtension: String?,
    val filestackStatus: FileStackStatus?
)
