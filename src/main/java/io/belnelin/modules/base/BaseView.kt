package io.belnelin.modules.base

import io.reactivex.Observable

/**
 * intents() streams user input, and render() receives each new state to display.
 */
interface BaseView<I : BaseIntent, S : BaseViewState> {

    fun intents(): Observable<I>

    fun render(state: S)
}
