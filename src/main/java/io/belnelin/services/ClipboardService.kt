/*
 * Copies a given piece of text to the clipboard.
 */
package io.belnelin.services

interface ClipboardService {
    fun copyToClipboard(text: String)
}
