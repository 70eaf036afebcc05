/*
 * Wraps one nullable status string, which ServerAttachment carries as its filestackStatus.
 */
package io.belnelin.entities.server

data class FileStackStatus(
    val status: String?
) {
}
