/*
 * Supplies the RxJava schedulers for main-thread, I/O and computation work.
 */
package io.belnelin.services

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun main(): Scheduler

    fun io(): Scheduler

    fun computation(): Scheduler
}
