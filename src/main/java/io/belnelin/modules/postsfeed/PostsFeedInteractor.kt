/*
 * Data operations for the posts feed as Rx Observables: loading calendars and post pages,
 * selecting a calendar, hiding a post, and String streams of post-status and calendar-selection
 * changes.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.services.PageLoadResult
import io.reactivex.Observable

interface PostsFeedInteractor {
    fun loadCalendars(): Observable<List<Calendar>>
    fun loadPosts(): Observable<PageLoadResult<InstagramPost>>
    fun loadMorePosts():Observable<PageLoadResult<InstagramPost>>
    fun updateSelectedCalendarId(calendar: Calendar): Observable<Unit>
    fun postStatusUpdates(): Observable<String>
    fun calendarSelectionUpdates(): Observable<String>
    fun hidePost(postId: String): Observable<Unit>
}
