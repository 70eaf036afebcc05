/*
 * Remembers the id of the last calendar chosen, or null if none.
 */
package io.belnelin.repositories

interface ShareRepository {
    fun setLastCalendarId(calendarId: String)
    fun getLastCalendarId() : String?
}
