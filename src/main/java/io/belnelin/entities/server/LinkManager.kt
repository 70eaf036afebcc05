/*
 * Wraps a single url string that cannot be null.
 */
package io.belnelin.entities.server

data class LinkManager(
    val url: String
) {
}
