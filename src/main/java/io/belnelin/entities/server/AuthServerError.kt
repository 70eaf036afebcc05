/*
 * Holds a nullable error code and a nullable error description.
 */
package io.belnelin.entities.server

data class AuthServerError (
    val error_description: String?,
    val error: String?
)
