/*
 * Tests how ApiRepositoryImpl handles failed calls: it refreshes the token and retries on 401,
 * shares one pending refresh, and logs out when the refresh is refused. It also tests how
 * ErrorParsingServiceImpl maps exceptions. Both APIs are dynamic proxies: every method records its
 * name in calls and returns what the test's fields dictate. Each test therefore steers errors
 * through userError, refreshError and pendingRefresh, then checks the call order. The auth
 * repository starts with the stored tokens old and refresh.
 */
package io.belnelin.repositories

import androidx.test.core.app.ApplicationProvider
import io.belnelin.entities.ApiRequestException
import io.belnelin.entities.server.ServerAuthSession
import io.belnelin.services.ApiService
import io.belnelin.services.AuthBelneLinApi
import io.belnelin.services.BelneLinApi
import io.belnelin.services.ErrorParsingServiceImpl
import io.belnelin.services.LogoutBroadcastServiceImpl
import io.belnelin.services.SessionManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ApiRepositoryImplTest {
    private val calls = mutableListOf<String>()
    /**
     * Evaluated on each call, so every attempt gets a fresh exception; the default is a 401 with
     * an expired-token body.
     */
    private var userError: () -> Throwable = { httpError(401, """{"message":"expired","type":"token_expired"}""") }
    private var refreshError: Throwable? = null
    /**
     * When set, every refresh returns this same stream, so a test can hold the refresh open and
     * fail it later.
     */
    private var pendingRefresh: Observable<ServerAuthSession>? = null
    private val logouts = LogoutBroadcastServiceImpl()
    private val auth = AuthRepositoryImpl(ApplicationProvider.getApplicationContext()).apply {
        saveAuth("old")
        saveRefreshToken("refresh")
    }

    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.get("application/json"), body)))

    /**
     * Implements interface T with a proxy that logs each method name and answers with
     * answer(name), ignoring the arguments; the answer must match the method's return type, here
     * an Observable.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            answer(method.name)
        } as T

    private fun repository(automaticLogout: Boolean = true) = ApiRepositoryImpl(object : ApiService {
        override fun api() = fake<BelneLinApi> { Observable.error<Any>(userError()) }
        override fun authApi() = fake<AuthBelneLinApi> {
            // Choices are taken in order: a pending refresh first, then a set refresh error, and
            // otherwise a session with access token new and no refresh token.
            pendingRefresh ?: refreshError?.let { Observable.error<Any>(it) } ?: Observable.just(ServerAuthSession("new", null, "Bearer"))
        }
    }, auth, logouts, ErrorParsingServiceImpl(), object : SessionManager {
        override fun clearSession() {}
        // Returns no user component.
        override fun userComponent() = null
    }, automaticLogout)

    @Test
    fun anUnauthorizedCallIsRefreshedAndRetriedAtMostTwice() {
        // Each 401 triggers a refresh and a retry, giving three getUser calls in total, and then
        // the last 401 is surfaced. The new access token is stored, and because the session
        // carried no refresh token, the old one is kept.
        repository().getUser().test().assertError(ApiRequestException.HttpRequestException(401, "expired"))
        assertEquals(listOf("getUser", "refreshToken", "getUser", "refreshToken", "getUser"), calls)
        assertEquals("new", auth.loadAuthToken())
        assertEquals("refresh", auth.loadRefreshToken())
    }

    @Test
    fun aRequestWaitingOnAFailingRefreshGetsItsError() {
        val refresh = PublishSubject.create<ServerAuthSession>()
        pendingRefresh = refresh
        val repository = repository()
        // Both requests start while the refresh is pending. The second request's 401 waits on that
        // same refresh instead of starting another, so there is only one refreshToken call, and
        // the IOException reaches both as ApiRequestException.IOException.
        val first = repository.getUser().test()
        val waiting = repository.getUser().test()
        refresh.onError(IOException())
        first.assertError(ApiRequestException.IOException)
        waiting.assertError(ApiRequestException.IOException)
        assertEquals(listOf("getUser", "refreshToken", "getUser"), calls)
    }

    @Test
    fun otherErrorsAndDisabledAutomaticLogoutAreNotRetried() {
        // A 500 is surfaced without a refresh, and with automaticLogout false a 401 is not
        // refreshed either, so each case makes a single getUser call.
        userError = { httpError(500, """{"message":"down","type":"server"}""") }
        repository().getUser().test().assertError(ApiRequestException.HttpRequestException(500, "down"))
        userError = { httpError(401, """{"message":"expired","type":"token_expired"}""") }
        repository(automaticLogout = false).getUser().test().assertError(ApiRequestException.HttpRequestException(401, "expired"))
        assertEquals(listOf("getUser", "getUser"), calls)
    }

    @Test
    fun aRefusedRefreshLogsOutOnce() {
        // A 403 from the token endpoint gives its error_description as the message, sends one
        // logout event and is not retried.
        refreshError = httpError(403, """{"error":"invalid_grant","error_description":"Unknown refresh token."}""")
        val events = logouts.logoutEvents().test()
        repository().getUser().test().assertError(ApiRequestException.HttpRequestException(403, "Unknown refresh token."))
        events.assertValueCount(1)
        assertEquals(listOf("getUser", "refreshToken"), calls)
    }

    @Test
    fun errorsAreParsedIntoApiRequestExceptions() {
        val parser = ErrorParsingServiceImpl()
        // Regular errors take their message from message and auth errors from error_description.
        // Timeouts, IO errors and illegal state each have a fixed case, and anything else is
        // wrapped in Unknown.
        assertEquals(ApiRequestException.HttpRequestException(404, "gone"), parser.parseException(httpError(404, """{"message":"gone"}""")))
        assertEquals(ApiRequestException.HttpRequestException(403, "no"), parser.parseAuthException(httpError(403, """{"error_description":"no"}""")))
        assertEquals(ApiRequestException.Timeout, parser.parseException(SocketTimeoutException()))
        assertEquals(ApiRequestException.IOException, parser.parseAuthException(IOException()))
        assertEquals(ApiRequestException.IllegalStateException, parser.parseException(IllegalStateException()))
        val other = RuntimeException()
        assertEquals(ApiRequestException.Unknown(other), parser.parseException(other))
    }
}
