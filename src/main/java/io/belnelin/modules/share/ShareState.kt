/*
 * Holds the mutable state of the share screen: the loaded calendars, the chosen calendar, channels
 * and tags, and the text to send, and derives the enabled flags of the screen from them. Channel
 * selection falls back to a one-element list holding the add-to-library channel whenever it is
 * reset or emptied. Choosing a different calendar clears the chosen tags and channels.
 */
package io.belnelin.modules.share

import io.belnelin.entities.Calendar
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.WebPageShareInfo

class ShareState {
	var isLoading: Boolean = false
	var originalShareContent: String = ""
	var shareContentToShow: String = ""
	var webPageShareInfo = WebPageShareInfo()
	var calendars: List<Calendar> = emptyList()
	var selectedCalendar: Calendar? = null
	var selectedChannels: List<Channel> = listOf(Channel.addToLibraryChannel())
	var selectedTags: List<CategoryTag> = emptyList()

	/**
	 * Copies the calendar's channels into a new list and appends the add-to-library channel, so
	 * the picker always offers it; with no calendar chosen the list is empty.
	 */
	val selectedCalendarChannels
		get() = selectedCalendar?.channels?.toMutableList()?.apply { add(Channel.addToLibraryChannel()) } ?: emptyList()

	val selectedCalendarTags
		get() = selectedCalendar?.categoryTags ?: emptyList()

	/**
	 * Whitespace-only text keeps sending disabled, e.g. "  " trims to "".
	 */
	val isSendEnabled
		get() = selectedCalendar != null && shareContentToShow.trim().isNotEmpty()

	val isEditCalendarEnabled
		get() = calendars.isNotEmpty()

	val isEditChannelEnabled
		get() = isEditCalendarEnabled

	val isEditTagsEnabled
		get() = isEditCalendarEnabled && selectedCalendarTags.isNotEmpty()

	val selectedTagsString
		get() = selectedTags.joinToString(transform = CategoryTag::name)


	fun setDefaultCalendar(lastCalendarId: String?) {
		selectDefaultCalendar(lastCalendarId)
	}

	fun changeChannels(newChannels: List<Channel>) {
		selectedChannels = newChannels

		// An empty pick is replaced by the add-to-library channel, so the list is never empty
		// after this call.
		if (selectedChannels.isEmpty()) {
			selectedChannels = listOf(Channel.addToLibraryChannel())
		}
	}

	fun changeCalendar(newCalendar: Calendar) {
		// Picking the calendar that is already chosen keeps the current tags and channels.
		if (newCalendar.id == selectedCalendar?.id) return

		selectedCalendar = newCalendar
		selectedTags = emptyList()
		selectedChannels = listOf(Channel.addToLibraryChannel())
	}

	private fun selectDefaultCalendar(lastCalendarId: String?) {
		// Uses the first calendar when the id is null or not found; with no calendars loaded the
		// selection becomes null.
		selectedCalendar = if (lastCalendarId != null) calendars.find { it.id == lastCalendarId } ?: calendars.firstOrNull() else calendars.firstOrNull()
	}
}
