/*
 * Renders one scheduled Instagram post as an Epoxy list row. The ViewHolder looks up its child
 * views once in bindView, and bind then fills them from the post and the overdue flag and attaches
 * the two click listeners. equals and hashCode compare only the post and the overdue flag, which
 * lets Epoxy decide whether a rebuilt row needs rebinding.
 */
package io.belnelin.modules.postsfeed.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.belnelin.R
import io.belnelin.entities.InstagramPost
import io.belnelin.helpers.DateUtils
import io.belnelin.services.ImageLoader
import io.belnelin.ui.attachments_carousel.PostAttachmentItemView

class PostListItemModel(
    private val post: InstagramPost,
    private val isOverdue: Boolean,
    private val imageLoader: ImageLoader,
    private val clickListener: View.OnClickListener,
    private val hideClickListener: View.OnClickListener
): EpoxyModelWithHolder<PostListItemModel.ViewHolder>() {

    init {
        // The post id is the stable Epoxy id, so rows are matched across rebuilds even when their
        // contents change.
        id(post.id)
    }

    override fun bind(holder: ViewHolder) {
        // first() throws on an empty list, so every post shown here must carry at least one media
        // item.
        holder.attachmentView.render(post.aspectRatio, post.postMedia.first(), imageLoader)
        // The group icon marks multi-media posts: three attachments show it, a single attachment
        // hides it.
        holder.ivMediaGroup.visibility = if (post.postMedia.size > 1) View.VISIBLE else View.GONE
        holder.textView.text = post.caption
        holder.dateTextView.text = holder.dateTextView.context.getString(
            R.string.scheduled,
            DateUtils.formatPost(post.date)
        )
        holder.postButton.setOnClickListener(clickListener)
        // The overdue label needs both a past scheduled time and an unpublished post. A published
        // post shows the posted label instead, so at most one of the two labels is visible.
        holder.overdueTextView.visibility = if (isOverdue && !post.isPublished) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.postedTextView.visibility = if (post.isPublished) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.hideButtonView.setOnClickListener(hideClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.post_list_item

    override fun createNewHolder(): ViewHolder {
        return ViewHolder()
    }

    class ViewHolder: EpoxyHolder() {

        lateinit var textView: TextView
        lateinit var dateTextView: TextView
        lateinit var overdueTextView: TextView
        lateinit var postButton: Button
        lateinit var postedTextView: TextView
        lateinit var hideButtonView: View
        lateinit var attachmentView: PostAttachmentItemView
        lateinit var ivMediaGroup: View

        /**
         * Runs once per inflated row, so later binds reuse these references without repeated view
         * lookups.
         */
        override fun bindView(itemView: View) {
            textView = itemView.findViewById(R.id.text_view)
            dateTextView = itemView.findViewById(R.id.date_text_view)
            overdueTextView = itemView.findViewById(R.id.overdue_text_view)
            postButton = itemView.findViewById(R.id.post_button)
            postedTextView = itemView.findViewById(R.id.posted_text_view)
            hideButtonView = itemView.findViewById(R.id.hide_button_view)
            attachmentView = itemView.findViewById(R.id.attachment_view)
            ivMediaGroup = itemView.findViewById(R.id.iv_media_group)
        }

    }

    /**
     * The listeners are left out, so two models with the same post and overdue flag count as equal
     * even when their listeners differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PostListItemModel

        if (post != other.post) return false
        if (isOverdue != other.isOverdue) return false

        return true
    }
    /**
     * Built from the same fields as equals, keeping equal models on equal hash codes.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + post.hashCode()) * 31 + isOverdue.hashCode()
}
