/*
 * Share failures: a CustomError carrying an Int message resource, or a detail-free GenericError.
 */
package io.belnelin.modules.post

sealed class ShareError {
    data class CustomError(val messageRes: Int) : ShareError()
    object GenericError : ShareError()
}
