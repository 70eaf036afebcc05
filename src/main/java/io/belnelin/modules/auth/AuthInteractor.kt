/*
 * Contract for checking credentials and reporting the outcome as an AuthResult stream.
 */
package io.belnelin.modules.auth

import io.reactivex.Observable

interface AuthInteractor {
    fun auth(login: String, password: String): Observable<AuthResult>
}
