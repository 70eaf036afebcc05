/*
 * Remembers the current calendar id, channel id and channel username in a SharedPreferences file
 * named after the given username, so each user keeps a separate selection. Calendar id changes are
 * also pushed into a BehaviorRelay. updateWithCalendars and saveFromCalendar choose a selection
 * from calendar data and write it through the save methods, so each new calendar id reaches the
 * relay.
 */
package io.belnelin.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.jakewharton.rxrelay2.BehaviorRelay
import io.belnelin.entities.Calendar
import io.reactivex.Observable

class CurrentCalendarRepositoryImpl(
    context: Context,
    private val username: String
) : CurrentCalendarRepository {

    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesTitle(), Context.MODE_PRIVATE)

    private fun preferencesTitle() = "${username}_current_calendar_repository"

    private val calendarSelectionUpdates: BehaviorRelay<String> = BehaviorRelay.create()

    /**
     * Seeds the relay with the stored id so new subscribers get the last selection at once; with
     * nothing stored the relay stays empty.
     */
    init {
        getCurrentCalendarId()?.let { calendarSelectionUpdates.accept(it) }
    }

    override fun getCurrentCalendarId(): String? {
        return preferences.getString(CURRENT_CALENDAR_ID, null)
    }

    override fun saveCurrentCalendarId(id: String?) {
        preferences.edit {
            putString(CURRENT_CALENDAR_ID, id)
        }
        // Saving null removes the stored key but emits nothing, so subscribers keep the last id.
        if (id != null) {
            calendarSelectionUpdates.accept(id)
        }
    }

    override fun getCurrentChannelId(): String? {
        return preferences.getString(CURRENT_CHANNEL_ID, null)
    }

    override fun saveCurrentChannelId(id: String?) {
        preferences.edit {
            putString(CURRENT_CHANNEL_ID, id)
        }
    }

    override fun getCurrentChannelUsername(): String? {
        return preferences.getString(CURRENT_CHANNEL_USERNAME_ID, null)
    }

    override fun saveCurrentChannelUsername(username: String?) {
        preferences.edit {
            putString(CURRENT_CHANNEL_USERNAME_ID, username)
        }
    }

    /**
     * Keeps the stored calendar if it is still listed, otherwise takes the first; e.g. stored "b"
     * with calendars [a, b] reselects b and resets the channel to b's first one. An empty list
     * wipes the file.
     */
    override fun updateWithCalendars(calendars: List<Calendar>) {
        if (calendars.isEmpty()) {
            clear()
            return
        }
        val oldCalendarId = getCurrentCalendarId()
        calendars.forEach {
            if (oldCalendarId == it.id) {
                saveFromCalendar(it)
                return
            }
        }
        saveFromCalendar(calendars.first())
    }

    override fun saveFromCalendar(calendar: Calendar) {
        val firstChannel = calendar.channels.firstOrNull()
        saveCurrentCalendarId(calendar.id)
        // With no channels, clear also removes the calendar id written just above, while the relay
        // keeps that id.
        if (firstChannel == null) {
            clear()
            return
        }
        saveCurrentChannelId(firstChannel.id)
        saveCurrentChannelUsername(firstChannel.instagramUsername)
    }

    fun clear() {
        preferences.edit {
            clear()
        }
    }

    /**
     * distinctUntilChanged drops repeats, so re-saving the current calendar emits nothing new.
     */
    override fun calendarSelectionUpdates(): Observable<String> {
        return calendarSelectionUpdates.distinctUntilChanged()
    }

    companion object {
        const val CURRENT_CALENDAR_ID = "current_calendar_id"
        const val CURRENT_CHANNEL_ID = "current_channel_id"
        const val CURRENT_CHANNEL_USERNAME_ID = "current_channel_username_id"
    }
}
