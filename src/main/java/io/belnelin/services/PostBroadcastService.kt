/*
 * Lets parts of the app announce and observe changed post ids.
 */
package io.belnelin.services

import io.reactivex.Observable

interface PostBroadcastService {

    fun postUpdates(): Observable<String>

    fun post(postId: String)
}
