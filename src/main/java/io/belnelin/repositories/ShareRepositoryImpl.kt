/*
 * Stores the last calendar id in its own private preferences file under a single key.
 */
package io.belnelin.repositories

import android.content.Context

class ShareRepositoryImpl(context: Context) : ShareRepository {
    private val prefs = context.getSharedPreferences(PREFS_SHARE_INFO, Context.MODE_PRIVATE)

    override fun setLastCalendarId(calendarId: String) {
        // commit() writes synchronously, so this call blocks the calling thread until the value is
        // on disk.
        prefs.edit().putString(KEY_LAST_CALENDAR, calendarId).commit()
    }

    override fun getLastCalendarId(): String? =
        prefs.getString(KEY_LAST_CALENDAR, null)
}

/**
 * The preferences file and the key of the last used calendar.
 */
private const val PREFS_SHARE_INFO = "belnelin_share"
private const val KEY_LAST_CALENDAR = "last_calendar"
