/*
 * Wraps Glide behind ImageLoader. Each method posts its request onto the main thread's handler, so
 * callers may use it from any thread. It then either loads straight into an ImageView with
 * optional success and failure hooks, or decodes a Bitmap (optionally circle-cropped) and hands it
 * to a callback. Nothing is kept between calls except the Context given at construction.
 */
package io.belnelin.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class GlideImageLoader(val context: Context) : ImageLoader {

  override fun load(
      imageView: ImageView,
      imageUrl: String?,
      onSuccess: (() -> Unit)?,
      onError: (() -> Unit)?) {

    // Glide needs into() to run on the main thread, so the request is posted there, and load
    // returns before any loading starts.
    Handler(Looper.getMainLooper()).post {
      Glide.with(context)
          .load(imageUrl)
          .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {
              onError?.invoke()
              // Returning false lets Glide carry on with its normal failure handling for the
              // target, so the hook only observes the failure.
              return false
            }

            override fun onResourceReady(resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {
              onSuccess?.invoke()
              // False again, so Glide still sets the drawable into the ImageView after onSuccess
              // has run.
              return false
            }
          })
          .into(imageView)
    }
  }

  override fun loadCircleImage(imageUrl: String?, callback: (Bitmap) -> Unit) {
    Handler(Looper.getMainLooper()).post {
      Glide.with(context)
          .asBitmap()
          .load(imageUrl)
          .apply(RequestOptions.circleCropTransform())
          .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap,
                transition: Transition<in Bitmap>?) = callback(resource)
          })
    }
  }

  override fun loadImage(imageUrl: String?, callback: (Bitmap) -> Unit) {
    Handler(Looper.getMainLooper()).post {
      Glide.with(context)
          .asBitmap()
          .load(imageUrl)
          .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap,
                transition: Transition<in Bitmap>?) = callback(resource)
          })
    }
  }
}
