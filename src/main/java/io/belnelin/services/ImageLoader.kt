/*
 * Image loading contract taking nullable URLs: load fills a view with optional hooks, and the
 * other two deliver a Bitmap to a callback.
 */
package io.belnelin.services

import android.graphics.Bitmap
import android.widget.ImageView

interface ImageLoader {
  fun load(imageView: ImageView, imageUrl: String?, onSuccess: (() -> Unit)? = null,
      onError: (() -> Unit)? = null)
  fun loadCircleImage(imageUrl: String?, callback: (Bitmap) -> Unit)
  fun loadImage(imageUrl: String?, callback: (Bitmap) -> Unit)
}
