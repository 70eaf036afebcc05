/*
 * Contract for loading the current profile as a stream and for logging out.
 */
package io.belnelin.modules.profile

import io.belnelin.entities.Profile
import io.reactivex.Observable

interface ProfileInteractor {
    fun loadProfile(): Observable<Profile>
    fun logout()
}
