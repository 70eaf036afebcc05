/*
 * Immutable screen state produced by AuthViewModel's reduce, and its defaults describe an idle
 * screen with no error.
 */
package io.belnelin.modules.auth

import io.belnelin.entities.ErrorMessage
import io.belnelin.modules.base.BaseViewState

data class AuthViewState(
        val progressVisible: Boolean = false,
        val showValidationError: Boolean = false,
        val errorMessage: ErrorMessage? =  null
) : BaseViewState
