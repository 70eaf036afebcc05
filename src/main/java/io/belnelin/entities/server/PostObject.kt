/*
 * Holds a state string, and published() builds one whose state is "published".
 */
package io.belnelin.entities.server

data class PostObject(
    val state: String
) {
    companion object {
        fun published(): PostObject { return PostObject("published")}
    }
}
