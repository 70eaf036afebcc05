/*
 * Binds CheckableData tags to checkbox rows and reports every row or checkbox click to
 * onItemChecked, leaving the toggle itself to the caller. updateItemCheckedState copies the new
 * state into the matching item and redraws that row, and getCheckedItems reads back the tags that
 * end up checked.
 */
package io.belnelin.modules.share.select_tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.R
import io.belnelin.entities.CategoryTag
import io.belnelin.helpers.CheckableData
import kotlinx.android.synthetic.main.item_simple_checkable_name.view.*

class TagsAdapter(
    private val items: List<CheckableData<CategoryTag>>,
    private val layoutInflater: LayoutInflater,
    internal val onItemChecked: (CheckableData<CategoryTag>) -> Unit
) : RecyclerView.Adapter<TagsAdapter.Holder>() {

    // Returns the unwrapped tags in list order, not the CheckableData wrappers.
    fun getCheckedItems() = items.filter { it.isChecked }.map { it.data }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(layoutInflater.inflate(R.layout.item_simple_checkable_name, parent, false))
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    fun updateItemCheckedState(item: CheckableData<CategoryTag>) {
        // Matched by tag id, so a different wrapper for the same tag still updates the row; an
        // unknown id is ignored.
        val index = items.indexOfFirst { it.data.id == item.data.id }
        if (index != -1) {
            items[index].isChecked = item.isChecked
            notifyItemChanged(index)
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: CheckableData<CategoryTag>) {
            itemView.tv_name.text = item.data.name
            itemView.setOnClickListener { onItemChecked(item) }
            itemView.cb_selected.isChecked = item.isChecked
            itemView.cb_selected.setOnClickListener { onItemChecked(item) }
        }
    }
}
