package io.belnelin.helpers

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

object DateUtils {

    private val postFormatter = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm")

    /**
     * Reads the server's ISO-8601 date with offset, e.g. "2026-12-18T10:00:00.000Z", as local time;
     * null or unreadable gives null.
     */
    fun parseString(date: String?): LocalDateTime? = try {
        date?.let { OffsetDateTime.parse(it).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }
    } catch (e: DateTimeParseException) {
        null
    }

    fun formatPost(date: LocalDateTime): String = postFormatter.format(date)
}
