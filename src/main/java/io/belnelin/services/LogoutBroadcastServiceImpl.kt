/*
 * A PublishRelay backs the stream. It never terminates or errors and keeps no past events, so a
 * queueLogout made while nothing is subscribed is lost.
 */
package io.belnelin.services

import com.jakewharton.rxrelay2.PublishRelay

class LogoutBroadcastServiceImpl : LogoutBroadcastService {

  private val logoutEventsRelay: PublishRelay<Unit> = PublishRelay.create()

  override fun logoutEvents(): PublishRelay<Unit> = logoutEventsRelay

  override fun queueLogout() {
    logoutEventsRelay.accept(Unit)
  }
}
