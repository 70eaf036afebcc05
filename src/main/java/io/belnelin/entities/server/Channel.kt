/*
 * Holds one id string, which is empty when none is supplied.
 */
package io.belnelin.entities.server

data class Channel(
    val id: String = ""
)
