/*
 * Turns failures from network calls into ApiRequestException values, with one path for the
 * authorization API and one for other requests. Both test the throwable in the same order: an HTTP
 * error whose body decodes becomes HttpRequestException with its status code; timeouts, other I/O
 * errors and illegal-state errors map to fixed cases; anything else is wrapped as Unknown. The two
 * paths differ only in the JSON adapter and the field that supplies the message.
 */
package io.belnelin.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

import io.belnelin.entities.ApiRequestException
import io.belnelin.entities.server.AuthServerError
import io.belnelin.entities.server.ServerError

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.HttpException

class ErrorParsingServiceImpl : ErrorParsingService {

    /**
     * Decodes authorization error bodies; KotlinJsonAdapterFactory lets Moshi build the Kotlin
     * class by reflection.
     */
    private val authJsonAdapter: JsonAdapter<AuthServerError> = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(AuthServerError::class.java)

    private val jsonAdapter: JsonAdapter<ServerError> = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(ServerError::class.java)

    @Throws(IOException::class)
    override fun parseAuthException(throwable: Throwable): ApiRequestException {
        return if (throwable is HttpException) {
            val code = throwable.code()
            // A missing response or a missing error body falls back to Unknown, which carries the
            // original throwable.
            val errorBody = throwable.response()?.errorBody()
            if (errorBody != null) {
                // Reading or decoding the body can throw IOException, which escapes this method
                // instead of becoming Unknown, as the Throws annotation declares.
                errorBody.string()?.let { serverError ->
                    val error = authJsonAdapter.fromJson(serverError)
                    if (error != null) {
                        ApiRequestException.HttpRequestException(code, error.error_description)
                    } else {
                        ApiRequestException.Unknown(throwable)
                    }
                } ?: ApiRequestException.Unknown(throwable)
            } else {
                ApiRequestException.Unknown(throwable)
            }
        } else if (throwable is SocketTimeoutException) {
            ApiRequestException.Timeout
        } else if (throwable is IOException) {
            ApiRequestException.IOException
        } else if (throwable is IllegalStateException) {
            ApiRequestException.IllegalStateException
        } else {
            ApiRequestException.Unknown(throwable)
        }
    }

    @Throws(IOException::class)
    override fun parseException(throwable: Throwable): ApiRequestException {
        return if (throwable is HttpException) {
            val code = throwable.code()
            val errorBody = throwable.response()?.errorBody()
            if (errorBody != null) {
                errorBody.string()?.let { serverError ->
                    val error = jsonAdapter.fromJson(serverError)
                    if (error != null) {
                        // For example, a 500 response whose body decodes to ServerError yields
                        // HttpRequestException(500, its message).
                        ApiRequestException.HttpRequestException(code, error.message)
                    } else {
                        ApiRequestException.Unknown(throwable)
                    }
                } ?: ApiRequestException.Unknown(throwable)
            } else {
                ApiRequestException.Unknown(throwable)
            }
        } else if (throwable is SocketTimeoutException) {
            ApiRequestException.Timeout
        } else if (throwable is IOException) {
            ApiRequestException.IOException
        } else if (throwable is IllegalStateException) {
            ApiRequestException.IllegalStateException
        } else {
            ApiRequestException.Unknown(throwable)
        }
    }
}
