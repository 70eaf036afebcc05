/*
 * Tests PushBroadcastServiceImpl against a real PushRepositoryImpl on the Robolectric application
 * context, a proxied ApiRepository and a fixed device handle. Each new token is stored, then sent
 * to the API; the repository keeps the latest token and, separately, the last one the API
 * accepted, which decides whether a later call registers again.
 */
package io.belnelin.services

import androidx.test.core.app.ApplicationProvider
import io.belnelin.TrampolineSchedulers
import io.belnelin.entities.server.PushNotificationRegistration
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.PushRepositoryImpl
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushBroadcastServiceImplTest {
    /**
     * Each entry pairs the token sent with the device handle.
     */
    private val registered = mutableListOf<Pair<String, String>>()
    private var refuse = false
    /**
     * Dynamic proxy standing in for ApiRepository: any method other than registerPushNotifications
     * fails the check, and args[0] and args[1] are the token and the handle.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiRepository::class.java)) { _, method, args ->
        check(method.name == "registerPushNotifications")
        registered += (args[0] as String) to (args[1] as String)
        if (refuse) Observable.error(RuntimeException("offline")) else Observable.just(PushNotificationRegistration("1"))
    } as ApiRepository
    private val repository = PushRepositoryImpl(ApplicationProvider.getApplicationContext())
    private val service = PushBroadcastServiceImpl(repository, api, object : DeviceService {
        override fun getDeviceHandle() = "device-1"
    }, TrampolineSchedulers)

    @Test
    fun aTokenIsStoredAndRegisteredOnceUntilItChanges() {
        service.handleNewToken(null)
        service.handleNewToken("t1")
        // Repeating the registered token sends nothing.
        service.handleNewToken("t1")
        assertEquals(listOf("t1" to "device-1"), registered)
        assertEquals("t1", repository.loadRegisteredPushToken())

        refuse = true
        // A refused registration still stores t2 as the latest token, but the registered token
        // stays t1.
        service.handleNewToken("t2")
        assertEquals("t2", repository.loadPushToken())
        assertEquals("t1", repository.loadRegisteredPushToken())
        refuse = false
        // The same t2 registers again because it differs from the registered t1.
        service.handleNewToken("t2")
        assertEquals(listOf("t1", "t2", "t2"), registered.map { it.first })
        assertEquals("t2", repository.loadRegisteredPushToken())
    }
}
