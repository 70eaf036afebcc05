/*
 * Shows short user messages given as string resource ids.
 */
package io.belnelin.services

interface MessageController {
  fun showToast(messageId: Int)
}
