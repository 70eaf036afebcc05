/*
 * Holds message text that may be null and is kept as given.
 */
package io.belnelin.entities

data class ErrorMessage(val message: String?)
