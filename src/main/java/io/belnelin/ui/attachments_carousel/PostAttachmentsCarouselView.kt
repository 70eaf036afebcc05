/*
 * Shows a post's attachments in a swipeable pager with a rounded outline, a dot indicator and a
 * "current of total" counter. The indicator and counter appear only when there are two or more
 * attachments. The constructor inflates the layout and registers this view as the pager's
 * page-change listener. render then sizes the pager, sets its outline and a new adapter, attaches
 * the indicator and writes the first counter text. After that, onPageSelected keeps the counter in
 * step with swipes.
 */
package io.belnelin.ui.attachments_carousel

import android.content.Context
import android.graphics.Outline
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import io.belnelin.R
import io.belnelin.entities.PostMediaItem
import io.belnelin.helpers.extensions.dip
import io.belnelin.helpers.extensions.setHeightBasedOnWidthAndAspectRatio
import io.belnelin.services.ImageLoader

import me.relex.circleindicator.CircleIndicator

/**
 * Attachments in carousel view.
 */
class PostAttachmentsCarouselView : ConstraintLayout, ViewPager.OnPageChangeListener {
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    LayoutInflater.from(context).inflate(
      R.layout.view_attachments_carousel,
      this
    )
    initView()
  }

  /**
   * Only page selection matters here, so this callback and onPageScrolled are left empty.
   */
  override fun onPageScrollStateChanged(state: Int) {
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
  }

  override fun onPageSelected(position: Int) {
    updateCounterText(
      currentPage = position
    )
  }

  /**
   * Main public method. Used to render and display the attachment carousel.
   */
  fun render(
    aspectRatio: Float,
    imageLoader: ImageLoader,
    attachments: List<PostMediaItem>
  ) {
    // For example, one attachment or none hides both the indicator and the counter, while three
    // show them.
    val isIndicatorAndCounterVisible = attachments.size > 1
    // Must run first, because the indicator and the counter both read the adapter it installs.
    renderViewPager(aspectRatio, imageLoader, attachments)
    renderPagerIndicator(
      isIndicatorVisible = isIndicatorAndCounterVisible
    )
    renderCounter(
      isCounterVisible = isIndicatorAndCounterVisible
    )
  }

  private fun renderPagerIndicator(isIndicatorVisible: Boolean) {
    findViewById<CircleIndicator>(R.id.c_indicator).isVisible = isIndicatorVisible
    // Re-attached on each render so the dots match the newly set adapter's page count.
    findViewById<CircleIndicator>(R.id.c_indicator).setViewPager(
      findViewById(
        R.id.pager_attachments
      )
    )
  }

  private fun renderCounter(isCounterVisible: Boolean) {
    findViewById<TextView>(R.id.tv_counter).isVisible = isCounterVisible
    // Uses the pager's current item rather than assuming the first page.
    updateCounterText(
      currentPage = findViewById<ViewPager>(R.id.pager_attachments).currentItem
    )
  }

  private fun renderViewPager(
    aspectRatio: Float,
    imageLoader: ImageLoader,
    attachments: List<PostMediaItem>
  ) {
    findViewById<ViewPager>(R.id.pager_attachments).setHeightBasedOnWidthAndAspectRatio(aspectRatio)

    if (SDK_INT >= LOLLIPOP) {
      // A 10dp corner radius converted to pixels.
      val radius: Int = context.dip(10f)
      findViewById<ViewPager>(R.id.pager_attachments).outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
          // The outline is made taller than the view by one radius, so the bottom corners fall
          // outside it and only the top corners look rounded; for example, a 300px view gets a
          // 310px outline with a 10px radius.
          outline?.setRoundRect(0, 0, view!!.width, view.height + radius, radius.toFloat())
        }
      }
      // Without this the outline would not clip the pages' content.
      findViewById<ViewPager>(R.id.pager_attachments).clipToOutline = true
    }

    // A new adapter on every render replaces all earlier pages.
    findViewById<ViewPager>(R.id.pager_attachments).adapter =
      AttachmentsCarouselAdapter(context, aspectRatio, imageLoader, attachments)
  }

  /**
   * Fills the string with the page number and the total from the adapter; before any adapter is
   * set, the total is 0.
   */
  private fun getCounterText(currentPage: Int): String =
    context.getString(
      R.string.post_attachments_count,
      currentPage,
      findViewById<ViewPager>(R.id.pager_attachments).adapter?.count ?: 0
    )

  /**
   * Turns the zero-based pager position into a one-based page number, so position 0 of 3 pages
   * shows as page 1 of 3.
   */
  private fun updateCounterText(currentPage: Int) {
    findViewById<TextView>(R.id.tv_counter).text = getCounterText(
      currentPage = currentPage + 1 // Indexing starts from zero.
    )
  }

  private fun initView() {
    // Removing before adding keeps this view from being registered twice if initView runs again.
    findViewById<ViewPager>(R.id.pager_attachments).removeOnPageChangeListener(this)
    findViewById<ViewPager>(R.id.pager_attachments).addOnPageChangeListener(this)
  }
}
