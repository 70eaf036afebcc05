/*
 * Holds an authentication result: a username plus access and refresh tokens, each nullable.
 */
package io.belnelin.entities

data class AuthResponse(
    val username: String?,
    val accessToken: String?,
    val refreshToken: String?
)
