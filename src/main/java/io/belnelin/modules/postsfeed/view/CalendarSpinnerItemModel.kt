/*
 * Renders a spinner row of calendars in an Epoxy list and reports the calendar the user picks.
 * Each bind installs a fresh adapter, moves the spinner to the selected calendar, and then hooks
 * the listener. Equality and hash cover only the calendar list and the selected id, so Epoxy
 * rebinds the row when either changes.
 */
package io.belnelin.modules.postsfeed.view

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.belnelin.R
import io.belnelin.components.LazySpinner
import io.belnelin.entities.Calendar

class CalendarSpinnerItemModel(
    private val calendars: List<Calendar>,
    private val selectedCalendarId: String,
    private val clickListener: (Calendar) -> Unit
) : EpoxyModelWithHolder<CalendarSpinnerItemModel.ViewHolder>() {

    init {
        // Epoxy treats any model with this fixed id as the same row across list updates.
        id("calendars-spinner")
    }

    override fun getDefaultLayout() = R.layout.spinner_list_item

    override fun createNewHolder() = ViewHolder()

    override fun bind(holder: ViewHolder) {
        // With no calendars there is no position to select, so binding stops here.
        if (calendars.isEmpty()) return

        // Falls back to the first calendar when the selected one is not in the list
        val selectedCalendarIndex = calendars.indexOfFirst { it.id == selectedCalendarId }.coerceAtLeast(0)

        holder.spinner.adapter = CalendarsSpinnerAdapter(holder.spinner.context, calendars)
        // For calendars [A, B, C] and a selected id matching none of them, indexOfFirst gives -1,
        // which is coerced to 0, so A is shown.
        holder.spinner.programmaticallySetPosition(selectedCalendarIndex, false)
        holder.spinner.itemSelectedListener =
            object : LazySpinner.ItemSelectedListener {
                override fun onItemSelected(position: Int, userSelected: Boolean) {
                    // Only selections that LazySpinner flags as user-made are forwarded to
                    // clickListener.
                    if (userSelected) {
                        clickListener(calendars[position])
                    }
                }
            }
    }

    // The click listener is deliberately left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CalendarSpinnerItemModel

        if (calendars != other.calendars) return false
        return selectedCalendarId == other.selectedCalendarId
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + calendars.hashCode()
        result = 31 * result + selectedCalendarId.hashCode()
        return result
    }

    class ViewHolder : EpoxyHolder() {
        lateinit var spinner: LazySpinner

        override fun bindView(itemView: View) {
            spinner = itemView.findViewById(R.id.spinner)
        }
    }
}
