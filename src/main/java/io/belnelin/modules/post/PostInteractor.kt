/*
 * Operations for a post screen, each returned as an Observable: loading a post and the username,
 * sharing, marking as posted, opening Instagram, copying a caption, updating the published status
 * and dismissing a push.
 */
package io.belnelin.modules.post

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.SharePostType
import io.reactivex.Observable

interface PostInteractor {

    fun loadPost(id: String): Observable<InstagramPost>

    fun loadUsername(): Observable<String>

    /**
     * Observables of Unit only signal completion or failure, because the emitted value carries
     * nothing.
     */
    fun sharePosts(shareObjects: List<InstagramShareObject>, postType: SharePostType): Observable<Unit>

    fun markAsPosted(id: String): Observable<Unit>

    fun openInstagramForMultipleMedia(): Observable<Unit>

    fun copyToClipboard(caption: String): Observable<Unit>

    fun updatePublishedStatus(postId: String): Observable<Unit>

    fun dismissPush(id: String): Observable<Unit>
}
