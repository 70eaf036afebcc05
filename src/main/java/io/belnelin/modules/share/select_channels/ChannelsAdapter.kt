/*
 * RecyclerView adapter for a multi-select list of channels, each wrapped in a CheckableData whose
 * isChecked flag the adapter changes in place. Taps on a row or on its checkbox are only reported
 * through onItemChecked. The stored flags change only in updateItemCheckedState and
 * deselectAllItems. updateItemCheckedState copies a state into the matching row and clears the
 * add-to-library row whenever a regular channel changes. checkedItems derives the current
 * selection from the flags.
 */
package io.belnelin.modules.share.select_channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.R
import io.belnelin.entities.Channel
import io.belnelin.helpers.CheckableData
import kotlinx.android.synthetic.main.item_select_channel.view.*
import java.util.Locale

class ChannelsAdapter(
        private val items: List<CheckableData<Channel>>,
        private val layoutInflater: LayoutInflater,
        private val onItemChecked: (CheckableData<Channel>) -> Unit)
    : RecyclerView.Adapter<ChannelsAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = layoutInflater.inflate(R.layout.item_select_channel, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: CheckableData<Channel>) {
            // Label priority: the add-to-library entry shows a string resource. A channel with a
            // connection shows the connection's name, or empty text if connection is null.
            // Otherwise the channel name is shown, capitalized.
            itemView.tv_name.text = when {
                item.data.isAddToLibraryChannel -> {
                    itemView.context.getString(R.string.share_channel_add_to_library)
                }
                item.data.hasConnection -> {
                    item.data.connection?.name ?: ""
                }
                else -> item.data.name.capitalize(Locale.ENGLISH)
            }

            itemView.setOnClickListener { onItemChecked.invoke(item) }
            // The checkbox is set on every bind so a recycled row does not keep the previous
            // item's checked state.
            itemView.cb_selected.isChecked = item.isChecked
            itemView.cb_selected.setOnClickListener { onItemChecked.invoke(item) }
            itemView.v_avatar.render(item.data)
        }

        private fun bindChannelAvatar(channel: Channel) {

        }

    }

    val checkedItems: List<Channel>
        get() {
            return items.filter { it.isChecked }.map { it.data }
        }

    fun deselectAllItems() {
        items.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    fun updateItemCheckedState(item: CheckableData<Channel>) {
        // Matches by channel id rather than by reference, so the passed item may be a different
        // object. An unknown id leaves the rows unchanged.
        val itemIndex = items.indexOfFirst { it.data.id == item.data.id }
        if (itemIndex != -1) {
            items[itemIndex].isChecked = item.isChecked
            notifyItemChanged(itemIndex)
        }
        // Any change to a regular channel unchecks add-to-library. For example, if the row at
        // index 3 changes and the library row is at index 0, both rows are updated and redrawn.
        if (!item.data.isAddToLibraryChannel) {
            deselectAddToLibrary()
        }
    }

    private fun deselectAddToLibrary() {
        val libraryIndex = items.indexOfFirst { it.data.isAddToLibraryChannel }
        if (libraryIndex != -1) {
            items[libraryIndex].isChecked = false
            notifyItemChanged(libraryIndex)
        }
    }

}
