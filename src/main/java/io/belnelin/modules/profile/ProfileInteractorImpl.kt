/*
 * Builds the profile from stored user data and passes logout on to the auth service.
 */
package io.belnelin.modules.profile

import io.belnelin.entities.Profile
import io.belnelin.repositories.UserRepository
import io.belnelin.services.AuthService
import io.reactivex.Observable

class ProfileInteractorImpl(
    private val authService: AuthService,
    private val userRepository: UserRepository
) : ProfileInteractor {

    override fun logout() {
        authService.queueLogout()
    }

    override fun loadProfile(): Observable<Profile> {
        // defer reads the repository on each subscription rather than when loadProfile is called,
        // so the reads run on the subscriber's scheduler.
        return Observable.defer {
            val username = userRepository.loadUsername()
            val avatarUrl = userRepository.loadAvatarUrl()?.toString()

            // A missing username fails the stream, while a missing avatar only leaves avatarUrl
            // null.
            if (username == null) {
                Observable.error(RuntimeException("Username must not be empty"))
            } else {
                Observable.just(Profile(username, avatarUrl))
            }
        }
    }
}
