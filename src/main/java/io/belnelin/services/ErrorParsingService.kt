package io.belnelin.services

import io.belnelin.entities.ApiRequestException

import java.io.IOException

/**
 * Provides parsing functions to convert java exceptions into ApiRequestExceptions
 */
interface ErrorParsingService {

    /**
     * Parse a Throwable used for the authorization api and turn it into an ApiRequestException
     *
     * @param throwable: The throwable to parse into an ApiRequestException
     * @see io.belnelin.entities.ApiRequestException
     *
     * @return an instance of an ApiRequestException
     */
    @Throws(IOException::class)
    fun parseAuthException(throwable: Throwable): ApiRequestException

    /**
     * Parse a Throwable used for api requests and turn it into an ApiRequestException
     *
     * @param throwable: The throwable to parse into an ApiRequestException
     * @see io.belnelin.entities.ApiRequestException
     *
     * @return an instance of an ApiRequestException
     */
    @Throws(IOException::class)
    fun parseException(throwable: Throwable): ApiRequestException
}
