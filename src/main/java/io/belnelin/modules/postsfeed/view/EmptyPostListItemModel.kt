/*
 * Shows the empty-feed row in an Epoxy list and wires its refresh button to the supplied click
 * listener each time it binds; the holder looks up that button once per view.
 */
package io.belnelin.modules.postsfeed.view

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.belnelin.R

class EmptyPostListItemModel(
    private val clickListener: View.OnClickListener
) : EpoxyModelWithHolder<EmptyPostListItemModel.ViewHolder>() {

    init {
        // The fixed id lets Epoxy keep this row stable across list updates.
        id("empty")
    }

    override fun getDefaultLayout() = R.layout.empty_list_item

    override fun createNewHolder() = ViewHolder()

    override fun bind(holder: ViewHolder) {
        holder.refreshButton.setOnClickListener(clickListener)
    }

    class ViewHolder : EpoxyHolder() {
        lateinit var refreshButton: TextView

        override fun bindView(itemView: View) {
            refreshButton = itemView.findViewById(R.id.refresh_button)
        }
    }
}
