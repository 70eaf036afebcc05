/*
 * Displays one media item as an image sized from an aspect ratio, with a progress bar until the
 * image loader reports back and a video marker for videos. render first resets the view to a
 * loading state and then starts the load. Both callbacks hide the progress bar, but only success
 * can show the video marker. isRoundedCorners is fixed at construction and decides whether the
 * image keeps the shape from the layout or gets a plain default shape.
 */
package io.belnelin.ui.attachments_carousel

import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

import io.belnelin.R
import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.entities.PostMediaItem
import io.belnelin.entities.VideoPostMediaItem
import io.belnelin.helpers.extensions.setHeightBasedOnWidthAndAspectRatio
import io.belnelin.services.ImageLoader

/**
 * When isRoundedCorners is false, render replaces the image's shape with a default
 * ShapeAppearanceModel, which has zero-size corners.
 */
class PostAttachmentItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  val isRoundedCorners: Boolean = true
) :
  RelativeLayout(context, attrs, defStyleAttr) {

  init {
    LayoutInflater.from(context).inflate(
      R.layout.item_post_attachment,
      this
    )
  }

  fun render(aspectRatio: Float, mediaItem: PostMediaItem, imageLoader: ImageLoader) {
    // Resets to the loading state first, so a reused view does not show the previous item's
    // spinner or video marker.
    findViewById<ProgressBar>(R.id.progress_bar).isVisible = true
    findViewById<ShapeableImageView>(R.id.video_image_view).isGone = true
    findViewById<ShapeableImageView>(R.id.image_view).setHeightBasedOnWidthAndAspectRatio(aspectRatio)
    // Clears the old bitmap so the previous item's image is not visible while the new one loads.
    findViewById<ShapeableImageView>(R.id.image_view).setImageBitmap(null)
    if (!isRoundedCorners) {
      // On older API levels the shape is left as the layout defines it.
      if (SDK_INT >= LOLLIPOP) {
        findViewById<ShapeableImageView>(R.id.image_view).setShapeAppearanceModel(
          ShapeAppearanceModel()
        )
      }
    }

    // On error the video marker stays hidden, so a video whose thumbnail fails to load shows no
    // marker.
    imageLoader.load(
      imageView = findViewById<ShapeableImageView>(R.id.image_view),
      imageUrl = getMediaItemUrl(mediaItem),
      onSuccess = {
        findViewById<ProgressBar>(R.id.progress_bar).isGone = true
        findViewById<ShapeableImageView>(R.id.video_image_view).isVisible =
          mediaItem is VideoPostMediaItem
      },
      onError = {
        findViewById<ProgressBar>(R.id.progress_bar).isGone = true
      })
  }

  /**
   * Videos are shown by their thumbnail, not by the video URL; the when has no else branch, so
   * these two types are the only PostMediaItem kinds.
   */
  private fun getMediaItemUrl(mediaItem: PostMediaItem): String {
    return when (mediaItem) {
      is PhotoPostMediaItem -> mediaItem.photoUrl
      is VideoPostMediaItem -> mediaItem.thumbnailUrl
    }
  }
}
