/*
 * Contract for the selected calendar and channel: their stored ids and channel username, a stream
 * of calendar selections, and picking a selection from calendars.
 */
package io.belnelin.repositories

import io.belnelin.entities.Calendar
import io.reactivex.Observable

interface CurrentCalendarRepository {

    fun getCurrentCalendarId(): String?

    fun saveCurrentCalendarId(id: String?)

    fun getCurrentChannelId(): String?

    fun saveCurrentChannelId(id: String?)

    fun getCurrentChannelUsername(): String?

    fun saveCurrentChannelUsername(username: String?)

    fun calendarSelectionUpdates(): Observable<String>

    fun updateWithCalendars(calendars: List<Calendar>)

    fun saveFromCalendar(calendar: Calendar)
}
