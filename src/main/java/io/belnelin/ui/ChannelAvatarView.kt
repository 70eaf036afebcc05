/*
 * Shows a channel's avatar in one of two layouts: a tinted custom badge with a drawable chosen by
 * name, or a round icon plus a small channel-type icon. render picks the layout from the channel
 * type. Each branch sets the visibility of the same three child views, so a reused view never
 * keeps parts of the other layout. The children come from the layout inflated in the constructor,
 * so rendering relies on construction having run first.
 */
package io.belnelin.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.belnelin.R
import io.belnelin.entities.Channel
import io.belnelin.entities.CustomChannelAvatar
import io.belnelin.entities.getIconForType

/**
 * Common channel avatar view.
 */
class ChannelAvatarView : ConstraintLayout {
  /**
   * Shared by the Glide loads: crops each loaded image into a circle and shows the no-connection
   * drawable when a load fails.
   */
  private val iconOptions = RequestOptions()
    .circleCrop()
    .error(R.drawable.ic_no_connection)

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    LayoutInflater.from(context).inflate(R.layout.view_channel_avatar, this)
  }

  fun render(channel: Channel) {
    // Only the exact type string "custom" selects the badge; every other value, including an empty
    // one, takes the common route.
    if (channel.type != "custom") {
      renderCommonAvatar(channel)
    } else {
      renderCustomAvatar(channel.customChannelAvatar)
    }
  }

  private fun renderCustomAvatar(avatar: CustomChannelAvatar) {
    findViewById<FrameLayout>(R.id.v_custom_channel_icon).isVisible = true
    findViewById<ImageView>(R.id.iv_channel_icon).isVisible = false
    findViewById<ImageView>(R.id.iv_channel_type).isVisible = false

    // SRC_ATOP tints only the background's opaque pixels, so its shape stays while its colour
    // changes; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    findViewById<FrameLayout>(R.id.v_custom_channel_icon).background.setColorFilter(
      Color.parseColor(avatar.color), PorterDuff.Mode.SRC_ATOP
    )
    // The icon is looked up by resource name at runtime, so avatar.icon must match a drawable's
    // file name; getIdentifier returns 0 when none matches.
    val iconId = context.resources.getIdentifier(avatar.icon, "drawable", context.packageName)
    findViewById<ImageView>(R.id.iv_custom_icon).setImageResource(iconId)
    findViewById<ImageView>(R.id.iv_custom_icon).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
  }

  private fun renderCommonAvatar(channel: Channel) {
    findViewById<FrameLayout>(R.id.v_custom_channel_icon).isVisible = false
    findViewById<ImageView>(R.id.iv_channel_icon).isVisible = true
    findViewById<ImageView>(R.id.iv_channel_type).isVisible = true

    // The bundled Facebook groups drawable still goes through Glide, so it gets the circle crop
    // and replaces any pending load into the same view.
    if (channel.isFacebookGroupConnection) {
      Glide.with(context).load(R.drawable.ic_facebook_groups).apply(iconOptions)
        .into(findViewById(R.id.iv_channel_icon))
    } else if (channel.isAddToLibraryChannel) {
      // A load started when this view showed another channel is cancelled, so it can't replace
      // the library icon when it finishes.
      Glide.with(context).clear(findViewById<ImageView>(R.id.iv_channel_icon))
      // Set directly rather than through Glide, so this icon is not circle-cropped.
      findViewById<ImageView>(R.id.iv_channel_icon).setImageResource(R.drawable.ic_library)
      findViewById<ImageView>(R.id.iv_channel_type).setImageResource(channel.getIconForType())
      return
    } else {
      // The remote avatar URL may be null when the channel has no connection; the model is handed
      // to Glide unchanged.
      Glide.with(context).load(channel.connection?.avatar).apply(iconOptions)
        .into(findViewById(R.id.iv_channel_icon))
    }

    findViewById<ImageView>(R.id.iv_channel_type).setImageResource(channel.getIconForType())
  }
}
