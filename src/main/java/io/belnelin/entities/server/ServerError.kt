/*
 * Carries an error message and type; either may be null.
 */
package io.belnelin.entities.server

data class ServerError(val message: String?, val type: String?)
