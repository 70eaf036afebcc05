package io.belnelin.services

import android.content.Context
import android.widget.Toast

class MessageControllerImpl(private val context: Context) : MessageController {

  // The last shown toast; it is cancelled before a new one is shown.
  var toast: Toast? = null

  override fun showToast(messageId: Int) {
    // Without this, rapid calls would queue toasts to show one after another.
    toast?.cancel()
    val newToast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT)
    toast = newToast
    newToast.show()
  }
}
