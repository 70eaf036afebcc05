/*
 * Tests PostsFeedViewModel against a fake interactor whose calendars and posts streams are swapped
 * through mutable fields. Post status updates come from a subject that the test pushes ids into.
 * start builds a fresh view model, records its states on trampoline schedulers, wires the intent
 * subject and returns a function that reads the latest state. The fake returns each field's
 * current value on every call, so a test can change calendars or posts after start to alter only
 * the next load.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.TrampolineSchedulers
import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.modules.postsfeed.view.PostsFeedIntent
import io.belnelin.services.PageLoadResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDateTime

class PostsFeedViewModelTest {
    private val calendar = Calendar("c1", "org", "Studio", emptyList(), emptyList(), emptyList())
    private val post = InstagramPost("p1", "caption", LocalDateTime.of(2026, 1, 1, 10, 0), postMedia = listOf(PhotoPostMediaItem("u", "png")))
    private var calendars: Observable<List<Calendar>> = Observable.just(listOf(calendar))
    private var posts: Observable<PageLoadResult<InstagramPost>> = Observable.just(PageLoadResult(listOf(post), false))
    private val postUpdates = PublishSubject.create<String>()

    private val interactor = object : PostsFeedInteractor {
        override fun loadCalendars() = calendars
        override fun loadPosts() = posts
        override fun loadMorePosts() = posts
        override fun updateSelectedCalendarId(calendar: Calendar) = Observable.just(Unit)
        override fun postStatusUpdates(): Observable<String> = postUpdates
        // Never emits, so calendar selection changes play no part in these tests.
        override fun calendarSelectionUpdates(): Observable<String> = Observable.never()
        override fun hidePost(postId: String) = Observable.just(Unit)
    }
    private val intents = PublishSubject.create<PostsFeedIntent>()

    /**
     * Returns a reader rather than a state, so a test can read the latest state again after
     * pushing intents.
     */
    private fun start(): () -> PostsFeedViewState {
        val viewModel = PostsFeedViewModel(interactor, TrampolineSchedulers)
        viewModel.router = object : PostsFeedRouter {
            override fun openProfile() {}
            override fun openPost(post: InstagramPost) {}
        }
        val states = viewModel.stateUpdatesOn(Schedulers.trampoline()).test()
        viewModel.processIntents(intents)
        return { states.values().last() }
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorRowAndNoToast() {
        // Set before start, so the very first load fails; the test expects the empty state with no
        // error flag and no refreshing.
        calendars = Observable.error(RuntimeException("offline"))
        val state = start()()
        assertTrue(state.isEmpty)
        assertFalse(state.hasError)
        assertFalse(state.isRefreshing)
    }

    @Test
    fun aFailedRefreshOverShownPostsKeepsThemAndShowsTheToast() {
        val state = start()
        assertEquals(listOf(post), state().posts)
        // Changed after the first successful load, so only the refresh fails while the shown post
        // stays.
        calendars = Observable.error(RuntimeException("offline"))
        intents.onNext(PostsFeedIntent.PullToRefresh)
        assertTrue(state().hasError)
        assertFalse(state().isEmpty)
        assertEquals(listOf(post), state().posts)
    }

    @Test
    fun aLoadedNextPageEndsTheLoadMoreRow() {
        // The first page is loaded with the flag true, and LoadMore then gets a page of two posts
        // with the flag false; afterwards the test expects both posts and no load-more row.
        posts = Observable.just(PageLoadResult(listOf(post), true))
        val state = start()
        posts = Observable.just(PageLoadResult(listOf(post, post.copy(id = "p2")), false))
        intents.onNext(PostsFeedIntent.LoadMore)
        assertEquals(2, state().posts!!.size)
        assertFalse(state().isLoadingMore)
    }

    @Test
    fun aPostMarkedPublishedElsewhereShowsAsPosted() {
        val state = start()
        // An id pushed on the status stream marks the matching shown post as published.
        postUpdates.onNext("p1")
        assertTrue(state().posts!!.single().isPublished)
    }
}
