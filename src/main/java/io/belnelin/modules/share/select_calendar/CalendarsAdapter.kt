/*
 * RecyclerView adapter that shows a fixed list of calendars by title, with one row inflated per
 * item. It reports the tapped calendar through the click callback. Rows are bound by position.
 */
package io.belnelin.modules.share.select_calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.R
import io.belnelin.entities.Calendar
import kotlinx.android.synthetic.main.item_simple_name.view.*

class CalendarsAdapter(
        private val items: List<Calendar>,
        private val layoutInflater: LayoutInflater,
        private val onItemClickAction: (Calendar) -> Unit)
    : RecyclerView.Adapter<CalendarsAdapter.Holder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = layoutInflater.inflate(R.layout.item_simple_name, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    // The holder is inner so its click listener can reach the adapter's callback.
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: Calendar) {
            itemView.tv_name.text = item.title
            // The listener is replaced on every bind because a recycled holder shows a different
            // calendar, and the lambda captures the current item.
            itemView.setOnClickListener { onItemClickAction.invoke(item) }
        }

    }

}
