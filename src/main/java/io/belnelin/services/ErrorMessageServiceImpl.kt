/*
 * Gives the server's error message for HTTP request failures and null for any other throwable, so
 * callers need their own fallback.
 */
package io.belnelin.services

import android.content.Context

import io.belnelin.entities.ApiRequestException

class ErrorMessageServiceImpl(val context: Context) : ErrorMessageService {

    override fun messageForError(throwable: Throwable): String? {
        return if (throwable is ApiRequestException.HttpRequestException) {
            throwable.errorMessage
        } else {
            null
        }
    }
}
