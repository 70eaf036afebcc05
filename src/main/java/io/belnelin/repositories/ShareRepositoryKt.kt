@file:JvmName("ShareRepositoryKt")

package io.belnelin.repositories

/**
 * These match the file and key names ShareRepositoryImpl uses as literals.
 */
private const val PREFS_SHARE_INFO = "belnelin_share"
private const val KEY_LAST_CALENDAR = "last_calendar"
