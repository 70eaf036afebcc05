/*
 * Pairs the URI where a file was saved with the file's download description.
 */
package io.belnelin.services

import android.net.Uri

data class DownloadedFile(val savedFileUri: Uri, val fileInfo: FileToDownload)
