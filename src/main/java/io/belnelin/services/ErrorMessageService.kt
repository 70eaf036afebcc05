/*
 * Declares the lookup that turns a throwable into a message string, or null when none applies.
 */
package io.belnelin.services

interface ErrorMessageService {

    fun messageForError(throwable: Throwable): String?
}
