/*
 * Screen that lets the user pick one calendar from a list passed in its starting intent and
 * returns the choice to the caller as an activity result. Callers build the intent with
 * startIntent. The list is read from the extras and shown through CalendarsAdapter. Every exit
 * path (a row tap, the toolbar navigation, back) goes through deliverResult, which sets the result
 * and finishes.
 */
package io.belnelin.modules.share.select_calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import io.belnelin.R
import io.belnelin.entities.Calendar
import kotlinx.android.synthetic.main.activity_select_channel.*
import java.io.Serializable

class SelectCalendarActivity : AppCompatActivity() {

    companion object {

        private const val ARG_CALENDARS = "arg_calendars"

        const val DATA_CALENDAR = "data_calendar"

        fun startIntent(context: Context, calendars: List<Calendar>): Intent {
            val intent = Intent(context, SelectCalendarActivity::class.java)
            // The cast requires the list passed in to actually implement Serializable, otherwise
            // it throws at runtime.
            intent.putExtra(ARG_CALENDARS, calendars as Serializable)
            return intent
        }

    }

    /**
     * The list is read lazily, so the extras are first read when initRecycler runs during
     * onCreate.
     */
    private val calendars by lazy { intent.getSerializableExtra(ARG_CALENDARS) as List<Calendar> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_channel)
        initToolbar()
        initRecycler()
    }

    /**
     * Back does not call super; it finishes through deliverResult with RESULT_CANCELED.
     */
    override fun onBackPressed() {
        deliverResult()
    }

    private fun initRecycler() {
        rv_channels.layoutManager = LinearLayoutManager(this)
        rv_channels.itemAnimator = null
        rv_channels.adapter = CalendarsAdapter(calendars, layoutInflater, { item -> deliverResult(item) })
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.share_select_calendar_title)
        toolbar.setNavigationIcon(R.drawable.arrow_left)
        toolbar.setNavigationOnClickListener { deliverResult() }
    }

    /**
     * A null item means cancel: no extra is added and the result is RESULT_CANCELED. A chosen
     * calendar goes under DATA_CALENDAR with RESULT_OK.
     */
    private fun deliverResult(item: Calendar? = null) {
        val intent = Intent()
        item?.let { intent.putExtra(DATA_CALENDAR, it) }
        setResult(if (item == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, intent)
        finish()
    }

}
