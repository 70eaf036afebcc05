/*
 * Copies a string to the system clipboard as plain text.
 */
package io.belnelin.services

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardServiceImpl(private val context: Context) : ClipboardService {
    override fun copyToClipboard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The same text serves as both the clip's label and its content. setPrimaryClip replaces
        // whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
