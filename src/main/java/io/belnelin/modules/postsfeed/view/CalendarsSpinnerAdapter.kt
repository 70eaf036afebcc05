/*
 * Adapts a list of calendars for a spinner, showing each calendar's title in the same item layout
 * for both the closed spinner and its drop-down. The list passed in, not ArrayAdapter's own
 * storage, decides the count and each row's text. Every call inflates a new row rather than
 * reusing convertView.
 */
package io.belnelin.modules.postsfeed.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.belnelin.R
import io.belnelin.entities.Calendar

internal class CalendarsSpinnerAdapter(context: Context, private val items: List<Calendar>) :
    ArrayAdapter<Calendar>(context, R.layout.spinner_item, R.id.title_text_view) {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    private fun createItemView(position: Int, parent: ViewGroup): View {
        val view = mInflater.inflate(R.layout.spinner_item, parent, false)
        val textView = view.findViewById<TextView>(R.id.title_text_view)
        textView.text = items[position].title
        return view
    }

    override fun getCount(): Int = items.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
        createItemView(position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        createItemView(position, parent)
}
