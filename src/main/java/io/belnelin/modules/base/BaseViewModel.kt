package io.belnelin.modules.base

import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Intents come in through processIntents, become actions on actionSubject, and subclasses reduce
 * those into stateSubject, which always holds the latest state.
 */
abstract class BaseViewModel<I : BaseIntent, A : BaseAction, S : BaseViewState> : ViewModel() {

    protected val actionSubject: PublishRelay<A> = PublishRelay.create()
    protected val stateSubject: BehaviorRelay<S> = BehaviorRelay.create()

    /**
     * Lives as long as the view model; uiLifetime only as long as the view that sent the intents.
     */
    protected val viewModelLifetime = CompositeDisposable()
    protected val uiLifetime = CompositeDisposable()

    private var isInitialIntentSent = false

    /**
     * Drops the subscriptions made for an earlier view before a new one sends its intents.
     */
    open fun processIntents(intents: Observable<I>) {
        uiLifetime.clear()
    }

    fun stateUpdatesOn(scheduler: Scheduler): Observable<S> = stateSubject.observeOn(scheduler)

    /**
     * Emits once in the view model's life, so a recreated view does not start the first load again.
     */
    protected fun initialIntent(): Observable<Unit> = Observable.fromCallable { !isInitialIntentSent }
        .filter { it }
        .map { isInitialIntentSent = true }

    override fun onCleared() {
        uiLifetime.dispose()
        viewModelLifetime.dispose()
    }
}
