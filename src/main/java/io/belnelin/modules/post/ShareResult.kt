/*
 * Outcomes of a share attempt: success, loading, an error with an optional message resource, or
 * multiple share.
 */
package io.belnelin.modules.post

sealed class ShareResult {
    object Success : ShareResult()
    object Loading : ShareResult()
    data class Error(val messageRes: Int?) : ShareResult()
    object MultipleShare : ShareResult()
}
