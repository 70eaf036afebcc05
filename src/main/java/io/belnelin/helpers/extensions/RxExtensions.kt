/*
 * RxJava helpers for keeping subscriptions in a CompositeDisposable, reshaping streams and
 * throttling UI events. Both throttles keep the first item in each window and drop the rest until
 * the window ends.
 */
package io.belnelin.helpers.extensions

import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.observables.ConnectableObservable
import java.util.concurrent.TimeUnit

/**
 * A button tap passes at most once per half second and a route change at most once per second.
 */
private const val BUTTON_THROTTLE_MS = 500L
private const val ROUTE_THROTTLE_MS = 1000L

/**
 * Returns the same disposable so the call can end a subscription chain.
 */
fun Disposable.addDisposableTo(composite: CompositeDisposable): Disposable {
    composite.add(this)
    return this
}

fun assertNotNull(value: Any?) {
    checkNotNull(value)
}

/**
 * connect() starts the shared upstream; clearing or disposing the composite disconnects it.
 */
fun <T> ConnectableObservable<T>.connectInto(composite: CompositeDisposable) {
    composite.add(connect())
}

/**
 * Each item is replaced by the latest item of [other]; items before [other] emits are dropped.
 */
fun <T, R : Any> Observable<T>.mapToLatestFrom(other: Observable<R>): Observable<R> =
    withLatestFrom(other, BiFunction { _: T, latest: R -> latest })

/**
 * Drops items whose selector returns null and replaces the others with the selector's result,
 * through an inner just or empty per item.
 */
fun <T, R : Any> Observable<T>.filterNotNull(selector: (T) -> R?): Observable<R> =
    flatMap { item -> selector(item)?.let { Observable.just(it) } ?: Observable.empty() }

fun <T> Observable<T>.toListObservable(): Observable<List<T>> = toList().toObservable()

/**
 * Emits the items in order, each one [time] after the previous.
 */
fun <T> Observable<T>.delayEach(time: Long, unit: TimeUnit): Observable<T> =
    concatMap { Observable.just(it).delay(time, unit) }

fun <T> Observable<T>.buttonThrottle(): Observable<T> = throttleFirst(BUTTON_THROTTLE_MS, TimeUnit.MILLISECONDS)

fun <T> Observable<T>.routeThrottle(): Observable<T> = throttleFirst(ROUTE_THROTTLE_MS, TimeUnit.MILLISECONDS)

fun <T : Any> PublishRelay<T>.acceptOnClick(value: T): View.OnClickListener = View.OnClickListener { accept(value) }

object Observables {
    /**
     * Emits a pair of the latest values only after both sources have emitted at least once.
     */
    fun <A, B> combineLatest(first: Observable<A>, second: Observable<B>): Observable<Pair<A, B>> =
        Observable.combineLatest(first, second, BiFunction { a: A, b: B -> a to b })
}
