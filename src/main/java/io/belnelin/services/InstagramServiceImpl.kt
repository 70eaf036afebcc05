/*
 * Hands media to the Instagram app through explicit intents opened by the Navigator. share first
 * checks that the package is installed, then downloads the share objects through
 * FileDownloaderService, and for exactly one resulting Uri builds a Feed or Story intent.
 * openInstagramApp launches the app through a chooser. Any failure surfaces as the Observable's
 * error, and exceptions that are not already InstagramException are replaced by ShareException, so
 * callers can map every error to a message resource.
 */
package io.belnelin.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.belnelin.R
import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.SharePostType
import io.belnelin.helpers.extensions.getMimeType
import io.belnelin.helpers.extensions.hasPackage
import io.belnelin.services.InstagramException.MultipleShareException
import io.belnelin.services.InstagramException.NoInstagramAppFound
import io.belnelin.services.InstagramException.ShareException
import io.reactivex.Observable

class InstagramServiceImpl(
  private val context: Context,
  private val navigator: Navigator,
  private val fileDownloaderService: FileDownloaderService
) : InstagramService {

  /**
   * fromCallable runs nothing until subscribed, and each subscription opens the chooser again.
   */
  override fun openInstagramApp(): Observable<Unit> = Observable.fromCallable {
    try {
      val shareIntent = Intent.createChooser(
        context.packageManager.getLaunchIntentForPackage(INSTAGRAM_PACKAGE),
        context.getString(R.string.post_to_instagram))
      navigator.openIntent(shareIntent)
    } catch (exception: Exception) {
      if (exception is InstagramException) throw exception else throw ShareException
    }
  }

  override fun share(shareObjects: List<InstagramShareObject>,
    postType: SharePostType): Observable<Unit> {
    val packageManager = context.packageManager
    // The install check runs when share is called, not at subscription, so a missing app yields an
    // Observable that has already failed.
    return if (packageManager.hasPackage(INSTAGRAM_PACKAGE)) {
      downloadFiles(shareObjects).map { mediaUrls ->
        try {
          when {
            // Only a single file is shared: an empty result and a result of two or more files both
            // fail with MultipleShareException.
            mediaUrls.count() == 1 -> handleSingleMedia(mediaUrls.first(), postType)
            else -> throw MultipleShareException
          }
        } catch (exception: Exception) {
          // Exceptions thrown inside map end the stream through onError rather than escaping to
          // the caller.
          if (exception is InstagramException) throw exception else throw ShareException
        }
      }
    } else {
      Observable.error(NoInstagramAppFound)
    }
  }

  private fun downloadFiles(shareObjects: List<InstagramShareObject>): Observable<List<Uri>> {
    return fileDownloaderService.downloadFilesWithOrder(shareObjects)
  }

  private fun handleSingleMedia(mediaUrl: Uri, postType: SharePostType) {
    try {
      val intent = createSingleShareIntent(postType, mediaUrl)
      navigator.openIntent(intent)
    } catch (exception: Exception) {
      if (exception is InstagramException) throw exception else throw ShareException
    }
  }

  private fun handleMultiMedia(mediaUrls: List<Uri>, postType: SharePostType) {
    try {
      val intent = Intent.createChooser(
        createShareToFeedIntent(mediaUrls.first()), context.getString(R.string.post_to_instagram))
      navigator.openIntent(intent)
    } catch (exception: Exception) {
      exception.printStackTrace()
    }

  }

  private fun createSingleShareIntent(postType: SharePostType,
    postMedia: Uri): Intent {
    // Because this when is used as an expression, it must cover every SharePostType, so Feed and
    // Story are its only kinds.
    return when (postType) {
      is SharePostType.Feed -> createShareToFeedIntent(postMedia)
      is SharePostType.Story -> createShareToStoryIntent(postMedia)
    }
  }

  /**
   * Differs from the story intent only in its action. setDataAndType and EXTRA_STREAM both carry
   * the Uri, the package pins delivery to Instagram, and the read grant lets Instagram open the
   * content Uri.
   */
  private fun createShareToFeedIntent(postMedia: Uri): Intent {
    val mimeType = getMimeType(postMedia, context)
    return Intent(INSTAGRAM_ADD_TO_FEED_ACTION).apply {
      type = mimeType
      setDataAndType(postMedia, mimeType)
      putExtra(Intent.EXTRA_STREAM, postMedia)
      `package` = INSTAGRAM_PACKAGE
      flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
  }

  private fun createShareToStoryIntent(postMedia: Uri): Intent {
    val mimeType = getMimeType(postMedia, context)
    return Intent(INSTAGRAM_ADD_TO_STORY_ACTION).apply {
      type = mimeType
      setDataAndType(postMedia, mimeType)
      putExtra(Intent.EXTRA_STREAM, postMedia)
      `package` = INSTAGRAM_PACKAGE
      flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
  }

  companion object {
    const val INSTAGRAM_PACKAGE = "com.instagram.android"
    private const val INSTAGRAM_SHARE_URI_STRING = "instagram://share"
    private const val INSTAGRAM_ADD_TO_STORY_ACTION = "com.instagram.share.ADD_TO_STORY"
    private const val INSTAGRAM_ADD_TO_FEED_ACTION = "com.instagram.share.ADD_TO_FEED"
  }
}
