/*
 * Renders the row at the end of the feed, which shows either a loading spinner or, when not
 * loading, an end separator.
 */
package io.belnelin.modules.postsfeed.view

import android.view.View
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.belnelin.R

class LoadMoreListItemModel(
    private val active: Boolean
) : EpoxyModelWithHolder<LoadMoreListItemModel.ViewHolder>() {

    init {
        id("loadmore")
    }

    override fun getDefaultLayout() = R.layout.loadmore_list_item

    override fun createNewHolder() = ViewHolder()

    override fun bind(holder: ViewHolder) {
        // The two views are always opposite: active true shows the progress bar and hides the
        // separator, and false does the reverse.
        holder.progressBar.visibility = if (active) View.VISIBLE else View.GONE
        holder.endSeparatorView.visibility = if (active) View.GONE else View.VISIBLE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LoadMoreListItemModel

        // Comparing active lets Epoxy detect the state flip and rebind the row, since the id stays
        // the same.
        return active == other.active
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Hashes the same field that equals compares, so equal models share a hash.
        result = 31 * result + active.hashCode()
        return result
    }

    class ViewHolder : EpoxyHolder() {
        lateinit var progressBar: ProgressBar
        lateinit var endSeparatorView: View

        override fun bindView(itemView: View) {
            progressBar = itemView.findViewById(R.id.progress_bar)
            endSeparatorView = itemView.findViewById(R.id.end_separator_view)
        }
    }
}
