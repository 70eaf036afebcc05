/*
 * Outcomes of an auth call; ServerError carries a possibly null message.
 */
package io.belnelin.modules.auth

sealed class AuthResult {
    object Success : AuthResult()

    object ValidationError : AuthResult()

    data class ServerError(val message: String?) : AuthResult()
}
