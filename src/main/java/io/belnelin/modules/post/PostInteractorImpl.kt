/*
 * Wraps the post screen's data and side-effect operations as RxJava Observables. Methods built
 * with fromCallable or defer do their work only when subscribed. The others hand back the
 * repository's or InstagramService's observables as they are.
 */
package io.belnelin.modules.post

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.SharePostType
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.CurrentCalendarRepository
import io.belnelin.services.ClipboardService
import io.belnelin.services.InstagramService
import io.belnelin.services.PostBroadcastService
import io.belnelin.services.PostMapper
import io.belnelin.services.PushService
import io.reactivex.Observable

class PostInteractorImpl(
    private val apiRepository: ApiRepository,
    private val instagramService: InstagramService,
    private val currentCalendarRepository: CurrentCalendarRepository,
    private val clipboardService: ClipboardService,
    private val postBroadcastService: PostBroadcastService,
    private val pushService: PushService,
    private val postMapper: PostMapper
) : PostInteractor {
    /**
     * Each post the repository emits is converted from its server form to the local InstagramPost
     * by postMapper.
     */
    override fun loadPost(id: String): Observable<InstagramPost> =
        apiRepository.getInstagramPost(id).map { postMapper.localFromServer(it) }

    override fun loadUsername(): Observable<String> =
        Observable.defer {
            // The username is read on each subscription, not when this method is called. A null
            // username becomes an IllegalStateException error, because RxJava cannot emit null.
            currentCalendarRepository.getCurrentChannelUsername()?.let { Observable.just(it) }
                ?: Observable.error(IllegalStateException("Instagram username must not be null"))
        }

    /**
     * fromCallable delays the copy until subscription, and any exception the service throws
     * reaches the subscriber as onError.
     */
    override fun copyToClipboard(caption: String): Observable<Unit> =
        Observable.fromCallable { clipboardService.copyToClipboard(caption) }

    override fun updatePublishedStatus(postId: String): Observable<Unit> =
        Observable.fromCallable { postBroadcastService.post(postId) }

    override fun markAsPosted(id: String): Observable<Unit> =
        apiRepository.posted(id)

    override fun sharePosts(shareObjects: List<InstagramShareObject>, postType: SharePostType): Observable<Unit> =
        instagramService.share(shareObjects, postType)

    /**
     * As with the clipboard and broadcast calls, dismissal runs per subscription, so subscribing
     * twice dismisses twice.
     */
    override fun dismissPush(id: String): Observable<Unit> =
        Observable.fromCallable { pushService.dismissPush(id) }

    override fun openInstagramForMultipleMedia(): Observable<Unit> =
        instagramService.openInstagramApp()
}
