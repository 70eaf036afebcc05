/*
 * Checks how CurrentCalendarRepositoryImpl keeps the chosen calendar and channel in step with a
 * new calendar list, using real storage under the Robolectric application. The calendar helper
 * gives each channel the instagram type and a username made of its id plus .user.
 */
package io.belnelin.repositories

import androidx.test.core.app.ApplicationProvider
import io.belnelin.entities.Calendar
import io.belnelin.entities.Channel
import io.belnelin.entities.CustomChannelAvatar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrentCalendarRepositoryImplTest {
    private val repository = CurrentCalendarRepositoryImpl(ApplicationProvider.getApplicationContext(), "anna")

    private fun calendar(id: String, vararg channels: String) = Calendar(id, "org", id, channels.map {
        Channel(it, "$it.user", "instagram", "instagram", null, CustomChannelAvatar.createDefault())
    }, emptyList(), emptyList())

    @Test
    fun updateWithCalendarsKeepsTheStoredCalendarWhileListedElseTakesTheFirst() {
        val selections = repository.calendarSelectionUpdates().test()
        // c1 is taken first. After c2 is saved, it stays chosen while listed, with its first
        // channel ch2. Once c2 is gone, c3 takes over, and each change is emitted once.
        repository.updateWithCalendars(listOf(calendar("c1", "ch1"), calendar("c2", "ch2")))
        assertEquals("c1", repository.getCurrentCalendarId())

        repository.saveFromCalendar(calendar("c2", "ch2", "ch3"))
        repository.updateWithCalendars(listOf(calendar("c1", "ch1"), calendar("c2", "ch2", "ch3")))
        assertEquals("c2", repository.getCurrentCalendarId())
        assertEquals("ch2", repository.getCurrentChannelId())
        assertEquals("ch2.user", repository.getCurrentChannelUsername())

        repository.updateWithCalendars(listOf(calendar("c3", "ch4")))
        assertEquals("c3", repository.getCurrentCalendarId())
        selections.assertValues("c1", "c2", "c3")
    }

    @Test
    fun noCalendarsOrNoChannelClearsTheSelection() {
        repository.updateWithCalendars(listOf(calendar("c1", "ch1")))
        // A calendar without channels leaves nothing selected, and so does an empty list.
        repository.updateWithCalendars(listOf(calendar("c2")))
        assertNull(repository.getCurrentCalendarId())
        assertNull(repository.getCurrentChannelId())

        repository.updateWithCalendars(listOf(calendar("c1", "ch1")))
        repository.updateWithCalendars(emptyList())
        assertNull(repository.getCurrentCalendarId())
    }
}
