/*
 * Models API request failures as a closed set of cases, so callers can match each one
 * exhaustively.
 */
package io.belnelin.entities

sealed class ApiRequestException : Exception() {
    data class HttpRequestException(val statusCode: Int?, val errorMessage: String?) : ApiRequestException() {
        fun isUnauthorized(): Boolean = statusCode == 401
        fun isForbidden(): Boolean = statusCode == 403

        /**
         * Always null; the server text stays in errorMessage only.
         */
        override val message: String?
            get() = null
    }
    object Timeout : ApiRequestException()
    object IOException : ApiRequestException()
    object IllegalStateException : ApiRequestException()
    data class Unknown(override val cause: Throwable) : ApiRequestException()
}
