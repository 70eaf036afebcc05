/*
 * Publishes logout requests as a stream of Unit events to any subscribers.
 */
package io.belnelin.services

import io.reactivex.Observable

interface LogoutBroadcastService {
  fun queueLogout()
  fun logoutEvents(): Observable<Unit>
}
