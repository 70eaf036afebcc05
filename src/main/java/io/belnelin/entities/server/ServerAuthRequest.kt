/*
 * Groups six nullable login and grant strings, and none of them is required here.
 */
package io.belnelin.entities.server

data class ServerAuthRequest(
    val username: String?,
    val password: String?,
    val client_id: String?,
    val grant_type: String?,
    val scope: String?,
    val audience: String?
)
