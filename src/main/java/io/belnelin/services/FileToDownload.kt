/*
 * Pairs a created temp file and its timestamp with its share object.
 */
package io.belnelin.services

import io.belnelin.entities.InstagramShareObject

data class FileToDownload(val tempFileInfo: TempFile, val mediaToShare: InstagramShareObject)
