/*
 * Drives PostViewModel through a PublishSubject of intents, using a fake interactor and trampoline
 * schedulers, so each intent is handled synchronously and every resulting state is recorded by a
 * TestObserver. Mutable fields change what the fake returns: shareResult sets the share outcome
 * and markFailures sets how many markings fail. The marked list records which posts were reported
 * as posted. Tests push intents in the order a user would and then look back over all recorded
 * states.
 */
package io.belnelin.modules.post

import io.belnelin.R
import io.belnelin.TrampolineSchedulers
import io.belnelin.entities.DialogResult
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.entities.SharePostType
import io.belnelin.modules.post.view.PostIntent
import io.belnelin.services.InstagramException
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDateTime

class PostViewModelTest {
    /**
     * Builds a post with the given number of photo items, each with its own url, so post(1) has
     * one medium and post(3) has three.
     */
    private fun post(media: Int) = InstagramPost("p1", "caption", LocalDateTime.of(2026, 1, 1, 10, 0),
        postMedia = (1..media).map { PhotoPostMediaItem("http://s/$it.png", "png") })

    private var shareResult: Observable<Unit> = Observable.just(Unit)
    private var markFailures = 0
    private val marked = mutableListOf<String>()
    private val interactor = object : PostInteractor {
        override fun loadPost(id: String) = Observable.just(post(1))
        override fun loadUsername() = Observable.just("belne.studio")
        override fun sharePosts(shareObjects: List<InstagramShareObject>, postType: SharePostType) = shareResult
        // The call fails while markFailures is above zero and counts it down each time; after that
        // it records the id. With markFailures = 1, the first call sees 1 > 0 and fails (leaving
        // 0), and the second sees 0 > 0 as false and records the id.
        override fun markAsPosted(id: String): Observable<Unit> =
            if (markFailures-- > 0) Observable.error(RuntimeException("offline")) else Observable.fromCallable { marked += id }
        override fun openInstagramForMultipleMedia() = Observable.just(Unit)
        override fun copyToClipboard(caption: String) = Observable.just(Unit)
        override fun updatePublishedStatus(postId: String) = Observable.just(Unit)
        override fun dismissPush(id: String) = Observable.just(Unit)
    }
    /**
     * The router always reports that Instagram opened.
     */
    private val viewModel = PostViewModel(interactor, TrampolineSchedulers).apply {
        router = object : PostRouter {
            override fun openInstagram() = true
        }
    }
    private val intents = PublishSubject.create<PostIntent>()
    /**
     * Subscribed before any intent is sent, so states holds every state from the first one on.
     */
    private val states = viewModel.stateUpdatesOn(Schedulers.trampoline()).test()

    /**
     * Connects the subject before sending InitialPost, because a PublishSubject drops items sent
     * while nothing is subscribed.
     */
    private fun open(post: InstagramPost) {
        viewModel.processIntents(intents)
        intents.onNext(PostIntent.InitialPost(post))
    }

    /**
     * Checks every recorded state, not only the latest, so a flag that was set and later cleared
     * still counts.
     */
    private fun seen(check: (PostViewState) -> Boolean) = states.values().any(check)

    @Test
    fun oneMediumAsksForThePostTypeAndSeveralGoStraightToTheFeedDialog() {
        open(post(1))
        intents.onNext(PostIntent.ClickPost(true))
        assertTrue(seen { it.showSelectPostTypeDialog })
        assertFalse(seen { it.showSureDialog })
        intents.onNext(PostIntent.SelectPostTypeDialogResult(SharePostType.Story))
        assertTrue(seen { it.showSureDialog && it.postType == SharePostType.Story })

        open(post(3))
        intents.onNext(PostIntent.ClickPost(true))
        // With three media, no type dialog appears for this post: the count stays at the one from
        // the single-medium post, and the type is Feed.
        assertTrue(states.values().last().postType == SharePostType.Feed)
        assertEquals(1, states.values().count { it.showSelectPostTypeDialog })
    }

    @Test
    fun withoutPermissionItIsAskedForAndOnlyAGrantGoesOn() {
        open(post(1))
        intents.onNext(PostIntent.ClickPost(false))
        assertTrue(seen { it.requestStoragePermission })
        // A denied permission must not lead to the post type dialog; only the later grant does.
        intents.onNext(PostIntent.RequestStoragePermissionResult(false))
        assertFalse(seen { it.showSelectPostTypeDialog })
        intents.onNext(PostIntent.RequestStoragePermissionResult(true))
        assertTrue(seen { it.showSelectPostTypeDialog })
    }

    @Test
    fun shareErrorsMapToTheMultipleShareDialogTheirMessageOrAGenericError() {
        val media = post(2).postMedia
        // savePostAttachments is called directly and its first item is compared.
        // MultipleShareException maps to MultipleShare, NoInstagramAppFound maps to its string
        // resource, and any other error maps to Error(null).
        shareResult = Observable.error(InstagramException.MultipleShareException)
        assertEquals(ShareResult.MultipleShare, viewModel.savePostAttachments(media, SharePostType.Feed).blockingFirst())
        shareResult = Observable.error(InstagramException.NoInstagramAppFound)
        assertEquals(ShareResult.Error(R.string.error_instagram_not_found), viewModel.savePostAttachments(media, SharePostType.Feed).blockingFirst())
        shareResult = Observable.error(RuntimeException("disk full"))
        assertEquals(ShareResult.Error(null), viewModel.savePostAttachments(media, SharePostType.Feed).blockingFirst())
    }

    @Test
    fun aFailedMarkingLeavesTheNextYesMarkingThePost() {
        markFailures = 1
        open(post(3))
        // Two positive answers are sent: the first marking fails, and the test expects the second
        // to record p1 exactly once.
        intents.onNext(PostIntent.SureDialogResult(DialogResult.Positive))
        intents.onNext(PostIntent.SureDialogResult(DialogResult.Positive))
        assertEquals(listOf("p1"), marked)
    }

    @Test
    fun aSureYesSharesAndAFailureShowsItsErrorOnce() {
        shareResult = Observable.error(InstagramException.FileSaveException)
        open(post(3))
        intents.onNext(PostIntent.ClickPost(true))
        intents.onNext(PostIntent.SureDialogResult(DialogResult.Positive))
        // The file-save error appears in exactly one state, and the latest state no longer carries
        // it.
        assertEquals(1, states.values().count { it.shareError == ShareError.CustomError(R.string.error_instagram_share_failed_file_save) })
        assertEquals(null, states.values().last().shareError)
    }
}
