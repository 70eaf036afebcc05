/*
 * Holds nullable access token, refresh token and token type strings together.
 */
package io.belnelin.entities.server

data class ServerAuthSession(
    val access_token: String?,
    val refresh_token: String?,
    val token_type: String?
)
