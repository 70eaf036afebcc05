/*
 * Checks credentials locally, otherwise calls the API and, on success, stores the login as
 * username. Failures from the call or the save become ServerError values carrying the error
 * service's message, rather than onError.
 */
package io.belnelin.modules.auth

import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.UserRepository
import io.belnelin.services.ErrorMessageService
import io.reactivex.Observable

class AuthInteractorImpl(val apiRepository: ApiRepository,
                         val errorMessageService: ErrorMessageService,
                         val userRepository: UserRepository) : AuthInteractor {
    override fun auth(login: String, password: String): Observable<AuthResult> {
        // Deferring runs the check again on each subscription.
        return Observable.defer {
            // Login needs non-space text, but a password of only spaces passes.
            if (login.isBlank() || password.isEmpty()) {
                Observable.just(AuthResult.ValidationError as AuthResult)
            } else {
                apiRepository.auth(login, password)
                    .map <AuthResult> { AuthResult.Success }
                    .doOnNext { userRepository.saveUsername(login) }
                    .onErrorReturn { error -> AuthResult.ServerError(this.errorMessageService.messageForError(error)) }
            }
        }
    }
}
