/*
 * Supplies ViewPager pages for a list of post media items, building a fresh item view for each
 * position. It uses that view itself as the page's key object. Every page gets square corners and
 * the aspect ratio shared by the carousel.
 */
package io.belnelin.ui.attachments_carousel

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import io.belnelin.entities.PostMediaItem
import io.belnelin.services.ImageLoader

class AttachmentsCarouselAdapter(
  private val context: Context,
  private val aspectRatio: Float,
  private val imageLoader: ImageLoader,
  private val attachmentsList: List<PostMediaItem>
) :
  PagerAdapter() {

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // instantiateItem returns the page view itself, so a page belongs to its key exactly when the
    // two are the same view.
    return view == obj
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    container.removeView(view as View)
  }

  override fun getCount(): Int {
    // An empty list gives zero pages.
    return attachmentsList.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // Square corners here, because the carousel's pager clips its own rounded outline.
    val itemView = PostAttachmentItemView(context, null, 0, false)

    itemView.render(aspectRatio, attachmentsList[position], imageLoader)
    container.addView(itemView)

    return itemView
  }
}
