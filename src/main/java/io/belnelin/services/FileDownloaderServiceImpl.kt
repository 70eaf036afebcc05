/*
 * Downloads each share object into its own timestamp-named file in a private album directory,
 * copies it into MediaStore and emits the resulting content URIs as one list.
 * downloadFilesWithOrder creates every temp file first, then downloadAllFiles runs the downloads
 * on the io scheduler and keeps the results in input order. downloadFile writes the temp file,
 * then insertFileToMediaStore makes a new Images or Video row and copies the bytes into it. Only
 * after every download succeeds does addFilesToGallery stamp each row's dates with the temp file's
 * creation timestamp.
 */
package io.belnelin.services

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider

import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.InstagramShareObjectType
import io.belnelin.helpers.extensions.getPrivateAlbumStorageDir
import io.belnelin.helpers.extensions.delayEach
import io.belnelin.helpers.extensions.toListObservable
import io.reactivex.Observable

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

class FileDownloaderServiceImpl(
        private val context: Context,
        private val schedulerProvider: SchedulerProvider
) : FileDownloaderService {

    override fun downloadFilesWithOrder(filesToDownload: List<InstagramShareObject>): Observable<List<Uri>> {
        // Items are taken last-first, so for [A, B, C] the temp file for C is created and
        // timestamped before the one for A, and the emitted URIs follow that reversed order.
        return Observable.fromIterable(filesToDownload.asReversed())
                // reversed and spaced out so each temp file gets its own, ordered timestamp
                .delayEach(FILE_CREATION_DELAY, TimeUnit.MILLISECONDS)
                .map { shareObject: InstagramShareObject -> FileToDownload(createTempFileIfNotExists(shareObject), shareObject) }
                .toListObservable()
                .flatMap { downloadAllFiles(it) }
    }

    private fun downloadFile(destinationFile: File, sourceUrl: String): Uri {
        try {
            BufferedInputStream(URL(sourceUrl).openStream()).use { input ->
                // clear previous file when adding new data
                FileOutputStream(destinationFile).use { output ->
                    val dataBuffer = ByteArray(FILE_BUFFER_SIZE)
                    var readBytes: Int
                    // read returns how many bytes it filled, and only that many are written, so a
                    // short final chunk such as 300 of 1024 bytes is not padded.
                    while (input.read(dataBuffer, 0, FILE_BUFFER_SIZE).also { readBytes = it } != END_OF_STREAM) {
                        output.write(dataBuffer, 0, readBytes)
                    }
                }
            }
        } catch (e: IOException) {
            // Any IOException, from opening the URL or from reading or writing, becomes
            // FileSaveException, and the temp file may be left partly written.
            throw InstagramException.FileSaveException
        }
        // Sits outside the try, so a failed MediaStore insert propagates unchanged instead of
        // becoming FileSaveException.
        return insertFileToMediaStore(destinationFile);
    }

    private fun downloadAllFiles(fileInfos: List<FileToDownload>): Observable<List<Uri>> {
        return Observable.fromIterable(fileInfos)
                .concatMapEager { downloadAndMapFile(it) }
                .toListObservable()
                .map { fileDownloaded ->
                    addFilesToGallery(fileDownloaded)
                    fileDownloaded
                }
                .map { it.map { file -> file.savedFileUri } }
    }


    private fun downloadAndMapFile(fileToDownload: FileToDownload): Observable<DownloadedFile> {
        return Observable.fromCallable {
            downloadFile(fileToDownload.tempFileInfo.tempFile, fileToDownload.mediaToShare.url)
        }
                .map { DownloadedFile(it, fileToDownload) }
                .subscribeOn(schedulerProvider.io())

    }

    private fun addFilesToGallery(filesToAdd: List<DownloadedFile>) {
        filesToAdd.forEach { downloadedFile ->
            downloadedFile.fileInfo.tempFileInfo.tempFile.setLastModified(downloadedFile.fileInfo.tempFileInfo.tempFileTimestamp)
            addFileToGallery(
                    downloadedFile.fileInfo.mediaToShare.type,
                    downloadedFile.fileInfo.tempFileInfo,
                    downloadedFile.savedFileUri
            )
        }
    }

    private fun createTempFileIfNotExists(shareObject: InstagramShareObject): TempFile {
        val currentTimestamp = System.currentTimeMillis()
        // The name is the millisecond timestamp plus the extension, for example <millis>.jpg, and
        // an existing file with that name is reused rather than replaced.
        val tempFileName = "$currentTimestamp.${shareObject.extension}"
        val storageDir = context.getPrivateAlbumStorageDir(BELNELIN_ALBUM_DIR)
        val file = File(storageDir, tempFileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        return TempFile(file, currentTimestamp)
    }


    private fun addFileToGallery(fileType: InstagramShareObjectType, fileToAdd: TempFile, fileToAddUri: Uri) {
        try {
            val tempFileTimestamp = fileToAdd.tempFileTimestamp
            when (fileType) {
                InstagramShareObjectType.IMAGE -> {
                    addImageFileToGallery(fileToAddUri, tempFileTimestamp)
                    return
                }
                InstagramShareObjectType.VIDEO -> {
                    addVideoFileToGallery(fileToAddUri, tempFileTimestamp)
                    return
                }
                else -> {
                    return
                }
            }
        } catch (e: java.lang.Exception) {
            // Failures are printed and swallowed, so one row that cannot be updated does not fail
            // the emitted URI list.
            e.printStackTrace()
        }
    }

    private fun addImageFileToGallery(
            imageUri: Uri,
            fileTimestamp: Long
    ) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATE_TAKEN, fileTimestamp)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileTimestamp / 1000)
        values.put(MediaStore.MediaColumns.DATE_ADDED, fileTimestamp / 1000)
        // Stamps the row that downloadFile made, which already holds the file and its type. All
        // three dates get the same creation timestamp, DATE_TAKEN in milliseconds and the other
        // two in seconds.
        context.contentResolver.update(imageUri, values, null, null)
    }

    private fun addVideoFileToGallery(
            videoUri: Uri,
            fileTimestamp: Long
    ) {
        val videoValues = ContentValues()
        // The same date stamping as for images, applied to the Video table.
        videoValues.put(MediaStore.Video.Media.DATE_TAKEN, fileTimestamp)
        videoValues.put(MediaStore.MediaColumns.DATE_MODIFIED, fileTimestamp / 1000)
        videoValues.put(MediaStore.MediaColumns.DATE_ADDED, fileTimestamp / 1000)
        context.contentResolver.update(videoUri, videoValues, null, null)
    }

    @Throws(Exception::class)
    private fun insertFileToMediaStore(file: File): Uri {
        // FileProvider throws IllegalArgumentException if no provider with this authority covers
        // the file's directory.
        val uri: Uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file
        )
        val mime = context.contentResolver.getType(uri) ?: "image/*"
        val isImage = mime.contains("image")

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
        val insertUri = context.contentResolver.insert(
                if (isImage)
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                else
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
        )
        // The whole file is read into memory. A failed read or write fails the download like a
        // failed download does.
        insertUri?.let {
            // When openOutputStream returns null, no bytes are copied and the URI of the new row
            // is still returned.
            context.contentResolver.openOutputStream(it)?.use { output ->
                try {
                    val bytes = file.readBytes()
                    output.write(bytes)
                    output.close()
                } catch (e: Exception) {
                    throw InstagramException.FileSaveException
                }
            }
            values.clear()
            return insertUri
        } ?: run {
            // A null insert result surfaces as RuntimeException rather than FileSaveException.
            throw RuntimeException("MediaStore failed for some reason")
        }
    }
}

/**
 * What read() returns at end of stream.
 */
private const val END_OF_STREAM = -1

/**
 * Size of the copy buffer in downloadFile.
 */
private const val FILE_BUFFER_SIZE = 1024

/**
 * Milliseconds between temp file creations.
 */
private const val FILE_CREATION_DELAY = 150L
