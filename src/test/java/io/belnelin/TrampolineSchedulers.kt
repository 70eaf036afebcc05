package io.belnelin

import io.belnelin.services.SchedulerProvider
import io.reactivex.schedulers.Schedulers

/**
 * Runs all of a unit's work on the calling thread.
 */
object TrampolineSchedulers : SchedulerProvider {
    override fun main() = Schedulers.trampoline()
    override fun io() = Schedulers.trampoline()
    override fun computation() = Schedulers.trampoline()
}
