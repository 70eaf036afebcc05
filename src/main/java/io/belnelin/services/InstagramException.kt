/*
 * A fixed set of Instagram failures, each a singleton carrying the string resource id of its user
 * message. ShareException and MultipleShareException show the same text.
 */
package io.belnelin.services

import io.belnelin.R

sealed class InstagramException(val messageRes: Int) : RuntimeException() {
  object NoInstagramAppFound : InstagramException(R.string.error_instagram_not_found)
  object FileSaveException : InstagramException(R.string.error_instagram_share_failed_file_save)
  object ShareException : InstagramException(R.string.error_instagram_share_failed)
  object MultipleShareException : InstagramException(R.string.error_instagram_share_failed)
}
