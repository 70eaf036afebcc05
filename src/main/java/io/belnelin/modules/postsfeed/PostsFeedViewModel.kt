/*
 * Runs a unidirectional loop: user intents and interactor streams become actions, and the reducer
 * folds those actions into a single view state. The init block scans actionSubject into
 * stateSubject for the whole viewModelLifetime. processIntents wires the streams, and its
 * subscriptions are tied to uiLifetime. Navigation intents go straight to the router, and a
 * successful calendar load triggers a posts load. Load-more reads the latest state, and every
 * action stream is merged into actionSubject. The router must be assigned before processIntents
 * runs, and the published streams are connected only after all their subscribers are attached.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.LoadingResult
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.assertNotNull
import io.belnelin.helpers.extensions.connectInto
import io.belnelin.helpers.extensions.mapToLatestFrom
import io.belnelin.modules.base.BaseViewModel
import io.belnelin.modules.postsfeed.view.PostsFeedIntent
import io.belnelin.services.LoadingInProgressException
import io.belnelin.services.PageLoadResult
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Takes intents and state types from BaseViewModel, and PostsFeedAction is the only input the
 * reducer accepts.
 */
class PostsFeedViewModel @Inject constructor(
    private val interactor: PostsFeedInteractor,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel<PostsFeedIntent, PostsFeedAction, PostsFeedViewState>() {

    /**
     * Must be assigned before processIntents, because reading an unassigned lateinit throws there.
     */
    lateinit var router: PostsFeedRouter

    init {
        val initialState = PostsFeedViewState()

        // scan emits initialState first, then one reduced state per action, so stateSubject always
        // starts from a known empty state.
        actionSubject
            .scan(initialState) { state, action -> reduce(state, action) }
            .subscribe(stateSubject)
            .addDisposableTo(viewModelLifetime)
    }

    override fun processIntents(intents: Observable<PostsFeedIntent>) {
        super.processIntents(intents)

        assertNotNull(router)

        // publish() makes each source shared, so every ofType branch below sees the same emissions
        // through one upstream subscription.
        val initialIntentConnectable = initialIntent()
            .publish()
        val intentsConnectable = intents
            .publish()

        intentsConnectable.ofType(PostsFeedIntent.OpenProfile::class.java)
            .subscribe { router.openProfile() }
            .addDisposableTo(uiLifetime)

        intentsConnectable.ofType(PostsFeedIntent.PostClick::class.java)
            .map { it.post }
            .subscribe { router.openPost(it) }
            .addDisposableTo(uiLifetime)

        // The interactor result is discarded; the visible change arrives through
        // calendarSelectionUpdates instead.
        intentsConnectable.ofType(PostsFeedIntent.CalendarClick::class.java)
            .flatMap { interactor.updateSelectedCalendarId(it.calendar) }
            .map { Unit }
            .subscribe()
            .addDisposableTo(uiLifetime)

        // Published because both the selection actions and calendarsLoads consume it; each
        // selection must reach both streams once.
        val calendarSelectionUpdates = interactor.calendarSelectionUpdates()
            .publish()
        // ClearPosts comes before UpdateSelectedCalendar, so the previous calendar's posts vanish
        // before the new calendar's posts load.
        val calendarSelectionUpdateActions = calendarSelectionUpdates
            .flatMap {
                Observable.just(
                    PostsFeedAction.ClearPosts,
                    PostsFeedAction.UpdateSelectedCalendar(it)
                )
            }

        val pullToRefresh = intentsConnectable
            .ofType(PostsFeedIntent.PullToRefresh::class.java)

        // The first intent, pull-to-refresh and any calendar change each reload calendars. flatMap
        // runs overlapping reloads side by side rather than cancelling older ones. Errors become
        // an Error item, so the outer stream never terminates.
        val calendarsLoads = Observable
            .merge(initialIntentConnectable, pullToRefresh, calendarSelectionUpdates)
            .flatMap {
                interactor.loadCalendars()
                    .map<LoadingResult<List<Calendar>>> { LoadingResult.Success(it) }
                    .startWith(LoadingResult.Start())
                    .onErrorReturnItem(LoadingResult.Error())
                    .subscribeOn(schedulerProvider.io())
            }
            .publish()

        // Start maps to ShowPullToRefresh, so a reload shows the refresh indicator until
        // UpdatePosts or ShowError clears it.
        val calendarsUpdateActions = calendarsLoads
            .flatMap {
                when (it) {
                    is LoadingResult.Success -> {
                        Observable.just(PostsFeedAction.UpdateCalendars(it.value))
                    }

                    is LoadingResult.Start -> {
                        Observable.just(PostsFeedAction.ShowPullToRefresh)
                    }

                    is LoadingResult.Error -> {
                        Observable.just(PostsFeedAction.ShowError)
                    }
                }
            }

        // Only a successful calendar load starts a posts load. For example, a pull-to-refresh
        // emits Start, then Success(calendars), then loadPosts.
        val loadingPostUpdates = calendarsLoads
            .ofType(LoadingResult.Success::class.java)
            .flatMap {
                // LoadingInProgressException becomes empty, so a duplicate request emits only its
                // Start. The request already running then delivers the posts.
                interactor.loadPosts()
                    .map<LoadingResult<PageLoadResult<InstagramPost>>> { LoadingResult.Success(it) }
                    .startWith(LoadingResult.Start())
                    .onErrorResumeNext { throwable: Throwable ->
                        if (throwable is LoadingInProgressException) {
                            Observable.empty<LoadingResult<PageLoadResult<InstagramPost>>>()
                        } else {
                            Observable.just(LoadingResult.Error())
                        }
                    }
                    .subscribeOn(schedulerProvider.io())
            }
            .flatMap {
                when (it) {
                    is LoadingResult.Success -> {
                        Observable.just(PostsFeedAction.UpdatePosts(it.value.posts, it.value.canLoadMore))
                    }

                    is LoadingResult.Start -> {
                        Observable.just(PostsFeedAction.ShowPullToRefresh)
                    }

                    is LoadingResult.Error -> {
                        Observable.just(PostsFeedAction.ShowError)
                    }
                }
            }

        val loadMoreIntents = intentsConnectable.ofType(PostsFeedIntent.LoadMore::class.java)

        // Each LoadMore is replaced by the latest state. Paging is skipped when the state has no
        // further pages or no posts yet, for example right after ClearPosts sets posts to null.
        val loadMorePostUpdates = loadMoreIntents
            .mapToLatestFrom(stateSubject)
            .filter { it.canLoadMore && !it.posts.isNullOrEmpty() }
            .flatMap {
                interactor.loadMorePosts()
                    .map<LoadingResult<PageLoadResult<InstagramPost>>> { LoadingResult.Success(it) }
                    .startWith(LoadingResult.Start())
                    .onErrorResumeNext { throwable: Throwable ->
                        if (throwable is LoadingInProgressException) {
                            Observable.empty<LoadingResult<PageLoadResult<InstagramPost>>>()
                        } else {
                            Observable.just(LoadingResult.Error())
                        }
                    }
                    .subscribeOn(schedulerProvider.io())
            }
            .flatMap {
                when (it) {
                    is LoadingResult.Success -> {
                        Observable.just(PostsFeedAction.UpdatePosts(it.value.posts, it.value.canLoadMore))
                    }

                    is LoadingResult.Start -> {
                        // This uses ShowLoadMore rather than pull-to-refresh, so paging sets
                        // isLoadingMore instead of isRefreshing.
                        Observable.just(PostsFeedAction.ShowLoadMore)
                    }

                    is LoadingResult.Error -> {
                        Observable.just(PostsFeedAction.ShowError)
                    }
                }
            }

        // Each status update marks the matching post as published in the reducer.
        val postedStateUpdateActions = interactor.postStatusUpdates()
            .map { PostsFeedAction.UpdatePostedState(it) }

        // Clear follows straight after, so sureDialogPost is set in one state and reset in the
        // next; it acts as a one-shot event rather than lasting state.
        val showDeleteSureDialogActions = intentsConnectable.ofType(PostsFeedIntent.HideClick::class.java)
            .map { it.post }
            .flatMap { Observable.just(PostsFeedAction.UpdateShowSureDialogPost(it), PostsFeedAction.Clear) }

        // The hide is optimistic: HidePost is emitted before the interactor call, and both its
        // result and its errors are dropped. A failed hide therefore leaves the post removed
        // locally.
        val hideActions = intentsConnectable.ofType(PostsFeedIntent.PostHidePositive::class.java)
            .map { it.post }
            .flatMap { post ->
                interactor.hidePost(post.id)
                    .flatMap { Observable.empty<PostsFeedAction>() }
                    .onErrorResumeNext { _: Throwable -> Observable.empty<PostsFeedAction>() }
                    .startWith(PostsFeedAction.HidePost(post.id))
                    .subscribeOn(schedulerProvider.io())
            }

        // All action sources end in actionSubject, so the reducer is the only place where state
        // changes.
        Observable
            .mergeArray(
                calendarSelectionUpdateActions,
                calendarsUpdateActions,
                loadingPostUpdates,
                loadMorePostUpdates,
                postedStateUpdateActions,
                hideActions,
                showDeleteSureDialogActions
            )
            .subscribe(actionSubject)
            .addDisposableTo(uiLifetime)

        // These streams are connected last because a ConnectableObservable emits nothing until
        // connected, so no subscriber above misses an item. The initial intent goes last of all,
        // after every consumer is wired.
        calendarSelectionUpdates
            .connectInto(uiLifetime)

        calendarsLoads
            .connectInto(uiLifetime)

        intentsConnectable
            .connectInto(uiLifetime)

        initialIntentConnectable
            .connectInto(uiLifetime)
    }

    /**
     * Every branch except UpdateShowSureDialogPost resets sureDialogPost to null. Every branch
     * except ShowError clears hasError, apart from UpdatePostedState, which returns the old state
     * unchanged when there are no posts.
     */
    private fun reduce(oldState: PostsFeedViewState, action: PostsFeedAction): PostsFeedViewState { return when (action) {
        is PostsFeedAction.UpdateSelectedCalendar -> oldState.copy(
            selectedCalendarId = action.selectedCalendarId,
            hasError = false,
            sureDialogPost = null
        )

        is PostsFeedAction.UpdateCalendars -> oldState.copy(
            calendars = action.calendars,
            hasError = false,
            isEmpty = false,
            sureDialogPost = null
        )

        is PostsFeedAction.UpdatePosts -> oldState.copy(
            posts = action.posts,
            isRefreshing = false,
            isLoadingMore = false,
            hasError = false,
            canLoadMore = action.canLoadMore,
            isEmpty = false,
            sureDialogPost = null
        )

        is PostsFeedAction.UpdatePostedState -> {
            val postId = action.postId
            // With no posts loaded, the state is returned unchanged, so hasError and the dialog
            // post stay as they were.
            val existingPosts = oldState.posts ?: return oldState
            // Only the post with the matching id is copied as published; an id not in the list
            // changes nothing.
            val newPosts = existingPosts.map {
                if (it.id == postId) {
                    it.copy(isPublished = true)
                } else {
                    it
                }
            }
            oldState.copy(
                posts = newPosts,
                hasError = false,
                sureDialogPost = null
            )
        }

        is PostsFeedAction.ShowPullToRefresh -> oldState.copy(
            isRefreshing = true,
            hasError = false,
            sureDialogPost = null
        )

        is PostsFeedAction.ShowLoadMore -> oldState.copy(
            isLoadingMore = true,
            hasError = false,
            sureDialogPost = null
        )

        is PostsFeedAction.ShowError -> {
            // Without any loaded content the empty state is shown instead of the error
            val hasNoContent = oldState.calendars == null || oldState.posts.isNullOrEmpty()
            // For example, with calendars loaded but an empty post list, hasNoContent is true, so
            // isEmpty becomes true and hasError becomes false.
            oldState.copy(
                isRefreshing = false,
                isLoadingMore = false,
                hasError = !hasNoContent,
                isEmpty = hasNoContent,
                sureDialogPost = null
            )
        }

        is PostsFeedAction.HidePost -> oldState.copy(
            posts = oldState.posts?.filter { it.id != action.postId },
            hasError = false,
            sureDialogPost = null
        )

        is PostsFeedAction.Clear -> oldState.copy(
            hasError = false,
            sureDialogPost = null
        )

        is PostsFeedAction.ClearPosts -> oldState.copy(
            posts = null,
            hasError = false,
            sureDialogPost = null
        )

        is PostsFeedAction.UpdateShowSureDialogPost -> {
            // This is the only branch that keeps a dialog post; the Clear that follows resets it
            // to null.
            oldState.copy(
                hasError = false,
                sureDialogPost = action.post
            )
        }
    } }
}
