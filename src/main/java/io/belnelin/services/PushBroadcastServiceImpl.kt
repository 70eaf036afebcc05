/*
 * Keeps the device's push token registered with the API. initPushNotifications asks Firebase for
 * the current instance token and hands it to handleNewToken. That method stores the token locally
 * if it changed, then registers it with the API only when it differs from the last registered
 * token. The registered token is written only after the API call succeeds, so a failed call keeps
 * the old value and a later token delivery retries. Unregistering calls the API and clears the
 * push repository on success; all subscriptions go into one CompositeDisposable.
 */
package io.belnelin.services

import com.google.firebase.iid.FirebaseInstanceId
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.PushRepository
import io.reactivex.disposables.CompositeDisposable

class PushBroadcastServiceImpl(private val pushRepository: PushRepository,
                               private val apiRepository: ApiRepository,
                               private val deviceService: DeviceService,
                               private val schedulerProvider: SchedulerProvider
)
    : PushBroadcastService {

    private val disposable = CompositeDisposable()

    override fun initPushNotifications() {
        val instanceTask = FirebaseInstanceId.getInstance().instanceId
        instanceTask.addOnSuccessListener { handleNewToken(it?.token) }
        instanceTask.addOnFailureListener { it.printStackTrace() }
    }

    override fun unregisterPushNotifications() {
        val deviceHandle = deviceService.getDeviceHandle()
        apiRepository.unregisterPushNotifications(deviceHandle)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { pushRepository.clear() }
                .addDisposableTo(disposable)
    }

    override fun handleNewToken(token: String?) {
        token ?: return
        // Saving comes first because registerTokenIfChanged reads the token back from the
        // repository rather than using the argument.
        saveTokenIfChanged(token)
        registerTokenIfChanged()
    }

    private fun registerTokenIfChanged() {
        val registeredToken = pushRepository.loadRegisteredPushToken()
        val actualToken = pushRepository.loadPushToken()
        if (actualToken != null && registeredToken != actualToken) {
            registerToken(actualToken)
        }
    }

    private fun registerToken(token: String) {
        apiRepository.registerPushNotifications(token, deviceService.getDeviceHandle())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { pushRepository.saveRegisteredToken(token) }
                .addDisposableTo(disposable)
    }

    private fun saveTokenIfChanged(newToken: String?) {
        newToken ?: return
        if (newToken != pushRepository.loadPushToken()) {
            pushRepository.savePushToken(newToken)
        }
    }
}
