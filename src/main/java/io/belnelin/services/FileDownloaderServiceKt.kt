@file:JvmName("FileDownloaderServiceKt")

package io.belnelin.services

/**
 * Same value read() returns at end of stream in downloadFile.
 */
private const val END_OF_STREAM = -1

/**
 * Same size as the copy buffer in downloadFile.
 */
private const val FILE_BUFFER_SIZE = 1024

/**
 * Milliseconds; matches the spacing between temp file creations.
 */
private const val FILE_CREATION_DELAY = 150L
