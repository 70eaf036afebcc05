/*
 * Auth screen actions: a log-in request and edits of the login or password field.
 */
package io.belnelin.modules.auth.view

import io.belnelin.modules.base.BaseIntent

sealed class AuthIntent : BaseIntent {
    object LogInIntent: AuthIntent()
    data class ChangeLoginIntent(val login: String) : AuthIntent()
    data class ChangePasswordIntent(val password: String) : AuthIntent()
}
