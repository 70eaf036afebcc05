/*
 * Auth-server calls: login and token refresh both POST to oauth/token, differ only in the request
 * body, and both emit a new session.
 */
package io.belnelin.services

import io.belnelin.entities.server.ServerAuthRequest
import io.belnelin.entities.server.ServerAuthSession
import io.belnelin.entities.server.ServerRefreshAuthRequest
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthBelneLinApi {
    @POST("oauth/token")
    fun auth(@Body authRequest: ServerAuthRequest): Observable<ServerAuthSession>

    @POST("oauth/token")
    fun refreshToken(@Body authRequest: ServerRefreshAuthRequest): Observable<ServerAuthSession>
}
