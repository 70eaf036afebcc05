/*
 * Bundles a refresh token, client id and grant type, each of which may be null.
 */
package io.belnelin.entities.server

data class ServerRefreshAuthRequest(
  val refresh_token: String?,
  val client_id: String?,
  val grant_type: String?
)
