/*
 * Turns auth screen intents into view state: edited credentials are paired, each log-in click runs
 * the interactor's auth call, and its results become loading and error actions. Actions go through
 * actionSubject and are folded by reduce into stateSubject, while a success opens the main screen
 * through router. The constructor wires that loop for the model's lifetime, and processIntents
 * builds the streams tied to uiLifetime.
 */
package io.belnelin.modules.auth

import io.belnelin.entities.ErrorMessage
import io.belnelin.helpers.extensions.Observables
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.assertNotNull
import io.belnelin.helpers.extensions.connectInto
import io.belnelin.helpers.extensions.mapToLatestFrom
import io.belnelin.helpers.extensions.routeThrottle
import io.belnelin.modules.auth.view.AuthIntent
import io.belnelin.modules.base.BaseViewModel
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable
import javax.inject.Inject

class AuthViewModel @Inject constructor(
        private val interactor: AuthInteractor,
        private val schedulerProvider: SchedulerProvider
) : BaseViewModel<AuthIntent, AuthAction, AuthViewState>() {
    /**
     * Must be assigned before processIntents runs, because it is checked there and used when auth
     * succeeds.
     */
    lateinit var router: AuthRouter
    /**
     * Passed to openMain on success and may stay null.
     */
    var shareContent: String? = null

    /**
     * scan emits initialState first and then one new state per action, so stateSubject starts from
     * a defined state.
     */
    init {
        val initialState = AuthViewState()
        actionSubject
                .scan(initialState, this::reduce)
                .subscribe(stateSubject)
                .addDisposableTo(viewModelLifetime)
    }

    override fun processIntents(intents: Observable<AuthIntent>) {
        data class Credentials(val login: String, val password: String)

        super.processIntents(intents)
        assertNotNull(router)
        // Shared so the three ofType branches use one upstream subscription, and nothing flows
        // until it is connected below.
        val sharedIntents = intents.publish()
        val loginChangeActions = sharedIntents.ofType(AuthIntent.ChangeLoginIntent::class.java)
        val passwordChangeActions = sharedIntents.ofType(AuthIntent.ChangePasswordIntent::class.java)
        // The login is trimmed but the password is kept as typed, and the stream is published so
        // the click branch can read the latest pair.
        val changeActions = Observables.combineLatest(loginChangeActions, passwordChangeActions)
                .map { (login, password) -> Credentials(login.login.trim(), password.password) }
                .publish()
        val clickActions = sharedIntents.ofType(AuthIntent.LogInIntent::class.java)
        // Each log-in click uses the latest entered credentials
        val loadingStateOp = clickActions
                .mapToLatestFrom(changeActions)
                .switchMap { interactor.auth(it.login, it.password)
                        .map {
                            when (it) {
                                is AuthResult.Success -> AuthProcessState.Success
                                is AuthResult.ValidationError -> AuthProcessState.ValidationError
                                is AuthResult.ServerError -> AuthProcessState.Error(it.message)
                            }
                        }
                        .startWith(AuthProcessState.Loading)
                        .subscribeOn(schedulerProvider.io()) }
                .publish()
        // Loading maps to true and every result to false, and in reduce any ShowLoading also
        // clears both error flags.
        val showLoading = loadingStateOp
                .map { AuthAction.ShowLoading(it is AuthProcessState.Loading) }
        // ShowError is followed at once by HideError, so the message shows in one state and is
        // cleared in the next: Error("x") gives errorMessage "x", then null.
        val showError = loadingStateOp.ofType(AuthProcessState.Error::class.java)
                .switchMap { Observable.concat(Observable.just(AuthAction.ShowError(it.message)),
                        Observable.just<AuthAction>(AuthAction.HideError)) }
        val showValidationError = loadingStateOp.ofType(AuthProcessState.ValidationError::class.java)
                .switchMap { Observable.concat(Observable.just(AuthAction.ShowValidationError),
                        Observable.just<AuthAction>(AuthAction.HideError)) }
        val routeActions = loadingStateOp.ofType(AuthProcessState.Success::class.java)
        // Only successful results navigate, through routeThrottle, and shareContent is passed
        // along.
        routeActions.routeThrottle()
                .subscribe {
                    router.openMain(shareContent)
                }.addDisposableTo(uiLifetime)
        // For a server error the actions come as ShowLoading(true), ShowLoading(false), ShowError,
        // HideError, because showLoading is subscribed first and sees each result before the error
        // branch.
        Observable.mergeArray(showLoading, showError, showValidationError)
                .subscribe(actionSubject)
                .addDisposableTo(uiLifetime)
        // Connected only after every subscriber is attached, downstream streams first, so no
        // intent is lost once sharedIntents starts.
        loadingStateOp.connectInto(uiLifetime)
        changeActions.connectInto(uiLifetime)
        sharedIntents.connectInto(uiLifetime)
    }

    private fun reduce(state: AuthViewState, action: AuthAction): AuthViewState =
            when (action) {
                is AuthAction.ShowLoading -> state.copy(
                        progressVisible = action.show,
                        showValidationError = false,
                        errorMessage = null
                )
                is AuthAction.ShowError -> state.copy(
                        showValidationError = false,
                        errorMessage = ErrorMessage(action.message)
                )
                is AuthAction.ShowValidationError -> state.copy(
                        showValidationError = true,
                        errorMessage = null
                )
                is AuthAction.HideError -> state.copy(
                        showValidationError = false,
                        errorMessage = null
                )
            }
}
