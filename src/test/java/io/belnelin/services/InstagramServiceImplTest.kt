/*
 * Tests InstagramServiceImpl's share path with a fake downloader that records each file list it
 * receives and returns one content Uri per file. Without an installed Instagram package, share
 * fails before downloading. With it installed, several files are downloaded in one call and then
 * end in MultipleShareException. The last test checks which url a media item contributes to its
 * share object.
 */
package io.belnelin.services

import android.content.pm.PackageInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import io.belnelin.application.App
import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.InstagramShareObjectType
import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.entities.SharePostType
import io.belnelin.entities.VideoPostMediaItem
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstagramServiceImplTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val downloads = mutableListOf<List<InstagramShareObject>>()
    private val downloader = object : FileDownloaderService {
        override fun downloadFilesWithOrder(filesToDownload: List<InstagramShareObject>): Observable<List<Uri>> {
            downloads += filesToDownload
            return Observable.just(filesToDownload.map { Uri.parse("content://media/${it.url.length}") })
        }
    }
    private val service = InstagramServiceImpl(app, NavigatorImpl(app), downloader)
    private val photo = InstagramShareObject("http://s/a.png", InstagramShareObjectType.IMAGE, "png")

    @Test
    fun withoutTheInstagramAppNothingIsDownloaded() {
        service.share(listOf(photo), SharePostType.Feed).test().assertError(InstagramException.NoInstagramAppFound)
        assertTrue(downloads.isEmpty())
    }

    @Test
    fun severalDownloadedFilesEndInTheMultipleShareCase() {
        // From here on, Robolectric's package manager reports the Instagram package as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = InstagramServiceImpl.INSTAGRAM_PACKAGE })
        service.share(listOf(photo, photo.copy(url = "http://s/bb.png")), SharePostType.Feed).test()
            .assertError(InstagramException.MultipleShareException)
        // Both files go through a single download call.
        assertEquals(1, downloads.size)
    }

    @Test
    fun shareObjectsTakeThePhotoOrTheVideoUrlNotTheThumbnail() {
        assertEquals(InstagramShareObject("http://s/a.png", InstagramShareObjectType.IMAGE, "png"),
            InstagramShareObject.fromPostMediaItem(PhotoPostMediaItem("http://s/a.png", "png")))
        // For a video, the thumbnail url v.jpg is not used.
        assertEquals(InstagramShareObject("http://s/v.mp4", InstagramShareObjectType.VIDEO, "mp4"),
            InstagramShareObject.fromPostMediaItem(VideoPostMediaItem("http://s/v.mp4", "http://s/v.jpg", true, "mp4")))
    }
}
