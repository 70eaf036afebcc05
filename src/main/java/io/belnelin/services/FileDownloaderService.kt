/*
 * Declares downloading a list of share objects, emitting the resulting file URIs as one list.
 */
package io.belnelin.services

import android.net.Uri

import io.belnelin.entities.InstagramShareObject
import io.reactivex.Observable

interface FileDownloaderService {
    fun downloadFilesWithOrder(filesToDownload: List<InstagramShareObject>): Observable<List<Uri>>
}
