package io.belnelin.repositories

import android.content.Context

class ShareRepositoryImpl(context: Context) : ShareRepository {
    private val prefs = context.getSharedPreferences("belnelin_share", Context.MODE_PRIVATE)

    override fun setLastCalendarId(calendarId: String) {
        // commit() writes synchronously, so the id is on disk before this returns.
        prefs.edit().putString("last_calendar", calendarId).commit()
    }

    override fun getLastCalendarId(): String? =
        prefs.getString("last_calendar", null)
}

/**
 * These match the file and key names ShareRepositoryImpl uses as literals.
 */
private const val PREFS_SHARE_INFO = "belnelin_share"
private const val KEY_LAST_CALENDAR = "last_calendar"
