/*
 * Builds the posts feed rows from its mutable properties each time Epoxy calls buildModels, so
 * callers set the properties before a rebuild. Row taps are pushed into the public PublishRelays,
 * which emit only to subscribers present at that moment. The order is an optional calendar
 * spinner, then an error row, an empty row, or the post rows plus a load-more footer.
 */
package io.belnelin.modules.postsfeed.view

import com.airbnb.epoxy.EpoxyController
import com.jakewharton.rxrelay2.PublishRelay
import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.helpers.extensions.acceptOnClick
import io.belnelin.services.ImageLoader
import org.threeten.bp.LocalDateTime

class PostsFeedItemsController(
    private val imageLoader: ImageLoader
) : EpoxyController() {

    val calendarClicks: PublishRelay<Calendar> = PublishRelay.create()
    val postClicks: PublishRelay<InstagramPost> = PublishRelay.create()
    val refreshClicks: PublishRelay<Unit> = PublishRelay.create()
    val hideClicks: PublishRelay<InstagramPost> = PublishRelay.create()

    var calendars: List<Calendar>? = null
    var selectedCalendarId: String? = null
    var showError: Boolean = false
    var canLoadMore: Boolean = false
    var showLoadMore: Boolean = false

    var posts: List<InstagramPost>? = null

    override fun buildModels() {
        // The spinner needs both the list and a selection; if either is null, no spinner is shown.
        if (calendars != null && selectedCalendarId != null) {
            CalendarSpinnerItemModel(
                calendars!!,
                selectedCalendarId!!,
                {
                    calendarClicks.accept(it)
                }
            ).addTo(this)
        }
        // An error replaces the whole post section, whatever posts holds.
        if (showError) {
            ErrorPostListItemModel(refreshClicks.acceptOnClick(Unit)).addTo(this)
        } else {
            // Null posts add nothing, while an empty list shows the empty-state row with a refresh
            // action.
            posts?.let { posts ->
                if (posts.isEmpty()) {
                    EmptyPostListItemModel(refreshClicks.acceptOnClick(Unit)).addTo(this)
                } else {
                    // Overdue is computed at build time. A post scheduled for 10:00 becomes
                    // overdue when the models are built at 10:05, and because the flag is part of
                    // equality, that row is rebound.
                    posts.forEach { post ->
                        PostListItemModel(
                            post,
                            LocalDateTime.now() > post.date,
                            imageLoader,
                            postClicks.acceptOnClick(post),
                            hideClicks.acceptOnClick(post)
                        ).addTo(this)
                    }
                    // The footer row is always added after the posts, and it is active only when
                    // both flags are true.
                    LoadMoreListItemModel(canLoadMore && showLoadMore).addTo(this)
                }
            }
        }
    }
}
