/*
 * Closed set of UI commands for the auth screen: loading toggle, error with optional message,
 * validation error, and clearing the error.
 */
package io.belnelin.modules.auth

import io.belnelin.modules.base.BaseAction

sealed class AuthAction : BaseAction {
    data class ShowLoading(val show: Boolean) : AuthAction()
    data class ShowError(val message: String?) : AuthAction()
    object ShowValidationError : AuthAction()
    object HideError : AuthAction()
}
