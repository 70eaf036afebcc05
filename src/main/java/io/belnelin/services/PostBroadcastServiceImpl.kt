/*
 * Broadcasts post ids through a PublishRelay. Subscribers receive only ids posted after they
 * subscribe, and the stream never terminates.
 */
package io.belnelin.services

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

class PostBroadcastServiceImpl : PostBroadcastService {

    private val relay: PublishRelay<String> = PublishRelay.create()

    override fun postUpdates(): Observable<String> {
        return relay
    }

    override fun post(postId: String) {
        relay.accept(postId)
    }
}
