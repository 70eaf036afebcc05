/*
 * States of an authentication attempt: loading, success, validation failure, or an error carrying
 * an optional message.
 */
package io.belnelin.modules.auth

sealed class AuthProcessState {
    object Success : AuthProcessState()

    data class Error(val message: String?) : AuthProcessState()

    object ValidationError : AuthProcessState()

    object Loading : AuthProcessState()
}
