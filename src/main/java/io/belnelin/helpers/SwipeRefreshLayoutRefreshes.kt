@file:JvmName("SwipeRefreshLayoutRefreshes")

package io.belnelin.helpers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observable

/**
 * Emits on every pull to refresh; the listener is removed when the subscription ends.
 */
fun SwipeRefreshLayout.refreshes(): Observable<Unit> = Observable.create { emitter ->
    setOnRefreshListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnRefreshListener(null) }
}
