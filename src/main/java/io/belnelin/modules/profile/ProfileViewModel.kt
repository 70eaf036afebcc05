/*
 * Turns profile intents into actions and folds those actions into view states. Loaded profiles go
 * into actionSubject, and the init chain scans them into stateSubject, starting from an empty
 * ProfileViewState.
 */
package io.belnelin.modules.profile

import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.buttonThrottle
import io.belnelin.helpers.extensions.connectInto
import io.belnelin.modules.base.BaseViewModel
import io.belnelin.modules.profile.view.ProfileIntent
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val interactor: ProfileInteractor,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel<ProfileIntent, ProfileAction, ProfileViewState>() {

    /**
     * This chain is disposed with viewModelLifetime rather than uiLifetime, so the accumulated
     * state outlives each processIntents call.
     */
    init {
        ProfileViewState()
            .let { state ->
                actionSubject
                    .scan(state, ::reduce)
                    .subscribe(stateSubject)
            }
            .addDisposableTo(viewModelLifetime)
    }

    override fun processIntents(intents: Observable<ProfileIntent>) {
        super.processIntents(intents)
        // publish shares one upstream subscription with the subscribers below, and nothing flows
        // until connectInto at the end, so intents emitted while wiring are not missed.
        val intentsConnectable = intents.publish()

        intentsConnectable.ofType(ProfileIntent.Logout::class.java)
            .buttonThrottle()
            .subscribe { interactor.logout() }
            .addDisposableTo(uiLifetime)

        // The profile is loaded once per processIntents call on the io scheduler, whatever intents
        // arrive.
        Observable.mergeArray(
            interactor.loadProfile()
                .subscribeOn(schedulerProvider.io())
                .map { profile -> ProfileAction.UpdateProfile(profile) }
        )
            .subscribe(actionSubject)
            .addDisposableTo(uiLifetime)

        intentsConnectable.connectInto(uiLifetime)
    }

    /**
     * Exhaustive over the sealed ProfileAction, so any new action needs a branch here.
     */
    private fun reduce(state: ProfileViewState, action: ProfileAction): ProfileViewState =
        when (action) {
            is ProfileAction.UpdateProfile -> state.copy(profile = action.profile)
        }
}
