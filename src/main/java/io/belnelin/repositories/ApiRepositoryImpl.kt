/*
 * Wraps the HTTP API in Rx calls that add bearer authentication, translate errors and renew the
 * token when it expires. Login and refresh go to the auth endpoint, and saveAuthResponse writes
 * the returned tokens to AuthRepository. Every other request reads the stored token when it is
 * subscribed, maps failures through ErrorParsingService, and then goes through
 * retryOnTokenRefresh. On an unauthorized error, retryOnTokenRefresh waits on refresh() and
 * subscribes to the request again. The isRefreshing flag and tokenRefreshes are shared by all
 * requests on one instance, so overlapping 401 responses lead to a single refresh, and a refresh
 * rejected with 401 or 403 queues a logout.
 */
package io.belnelin.repositories

import io.belnelin.entities.ApiRequestException
import io.belnelin.entities.AuthResponse
import io.belnelin.entities.server.ParseWebPageRequest
import io.belnelin.entities.server.ParseWebPageResponse
import io.belnelin.entities.server.PostObject
import io.belnelin.entities.server.PushNotificationRegistration
import io.belnelin.entities.server.ServerAuthRequest
import io.belnelin.entities.server.ServerCalendar
import io.belnelin.entities.server.ServerFeedEntry
import io.belnelin.entities.server.ServerOrganization
import io.belnelin.entities.server.ServerPushNotificationRegisterRequest
import io.belnelin.entities.server.ServerRefreshAuthRequest
import io.belnelin.entities.server.ServerUserObject
import io.belnelin.entities.server.ShareToPinboardRequest
import io.belnelin.entities.server.ShareToPinboardResponse
import io.belnelin.helpers.extensions.getDeviceName
import io.belnelin.services.ApiService
import io.belnelin.services.ErrorParsingService
import io.belnelin.services.LogoutBroadcastService
import io.belnelin.services.Server
import io.belnelin.services.SessionManager
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * When enableAutomaticLogout is false, retryOnTokenRefresh returns each request unchanged, so an
 * unauthorized error reaches the caller with no refresh and no logout.
 */
class ApiRepositoryImpl
(apiService: ApiService,
 private val authRepository: AuthRepository,
 internal val logoutBroadcastService: LogoutBroadcastService,
 private val errorParsingService: ErrorParsingService,
 private val sessionManager: SessionManager,
 private val enableAutomaticLogout: Boolean = true) : ApiRepository {

    companion object {
        /**
         * Sent as the client id in both the password login and the refresh-token request.
         */
        const val AUTH0_CLIENT_ID = "YOUR_AUTH0_CLIENT_ID"
    }

    private val authApi = apiService.authApi()
    private val api = apiService.api()

    // Shared by every request on this instance. It is true only while one refreshToken() call is
    // running, and tokenRefreshes then holds that call.
    @Volatile
    private var isRefreshing = false
    private lateinit var tokenRefreshes: Observable<Unit>
    // Returns null when the session has no user component; refresh() then queues the logout on
    // logoutBroadcastService instead.
    internal fun authService() = sessionManager.userComponent()?.authService()

    // Deferred so the token is read at each subscription rather than when the request is built, so
    // a retry after refresh() sends the token that refresh just saved. With no stored token the
    // map is empty and the request carries no Authorization header.
    private fun authHeaders(): Observable<Map<String, String>> {
        return Observable.defer {
            val headers = mutableMapOf<String, String>()
            val token = authRepository.loadAuthToken()
            if (token != null) {
                headers["Authorization"] = "Bearer $token"
            }
            Observable.just(headers)
        }
    }

    // A response without an access token saves nothing. A null username or refresh token leaves
    // the stored one as it was, so a refresh, which passes a null username, keeps the username
    // saved at login.
    private fun saveAuthResponse(auth: Observable<AuthResponse>): Observable<AuthResponse> {
        return auth.doOnNext { authResponse ->
            val token         = authResponse.accessToken
            val refreshToken = authResponse.refreshToken

            if (token == null) {
                return@doOnNext
            }

            if (authResponse.username != null) {
                authRepository.saveUsername(authResponse.username)
            }

            authRepository.saveAuth(token)

            if (refreshToken != null) {
                authRepository.saveRefreshToken(refreshToken)
            }
        }
    }

    // This is applied after handleNetworkError, so the error checked here is the one
    // ErrorParsingService returned. Only a parsed HttpRequestException reporting unauthorized
    // leads to a refresh; any other error fails the first attempt straight away. Example: 401,
    // refresh, 401, refresh, 401 ends with the third 401, because attempt 3 rethrows.
    private fun <T> retryOnTokenRefresh(observable: Observable<T>): Observable<T> {
        var maybeRetried = observable
        if (enableAutomaticLogout) {
            // An unauthorized response triggers a token refresh and a retry, at most twice; the
            // third error is passed on
            maybeRetried = observable.retryWhen { errs ->
                    errs.zipWith(Observable.range(1, 3), BiFunction { err: Throwable, attempt: Int -> if (attempt > 2) throw err else err })
                        .flatMap { err ->
                            if (err is ApiRequestException.HttpRequestException && err.isUnauthorized()) {
                                // If the refresh itself fails, its error ends the retry and
                                // reaches the caller.
                                refresh()
                            } else {
                                Observable.error(err)
                            }
                        }
                }
        }

        return maybeRetried
    }

    private fun <T> handleNetworkError(observable: Observable<T>): Observable<T> {
        return observable.onErrorResumeNext { err: Throwable ->
            Observable.error(errorParsingService.parseException(err))
        }
    }

    private fun <T> handleAuthNetworkError(observable: Observable<T>): Observable<T> {
        return observable.onErrorResumeNext { err: Throwable ->
            Observable.error(errorParsingService.parseAuthException(err))
        }
    }

    // Shares one refresh among overlapping callers. The isRefreshing check runs when the result is
    // subscribed, not when refresh() is called, and under a lock together with the start of a
    // refresh, so overlapping callers never start two.
    internal fun refresh(): Observable<Unit> {
        return Observable.just(Unit)
            .flatMap { synchronized(this) {
                if (isRefreshing) {
                    // Another refresh is in flight, wait for its result
                    Observable.just(Unit)
                        .flatMap {
                            // The running refresh is cached, so a waiter gets its success or its
                            // error even when it subscribes after the refresh has ended.
                            tokenRefreshes.take(1)
                        }
                } else {
                    Observable.just(Unit)
                        .flatMap {
                            // refreshToken() is only called when the cached stream is first
                            // subscribed, which the outer flatMap does right after the lock is
                            // released.
                            refreshToken()
                                .doOnError { err ->
                                    if (err is ApiRequestException.HttpRequestException) {
                                        // Only a refresh rejected as forbidden or unauthorized
                                        // logs the user out; other errors just fail the waiting
                                        // requests. In both cases the error still reaches every
                                        // subscriber.
                                        if (err.isForbidden() || err.isUnauthorized()) {

                                            authService()
                                                ?.queueLogout() ?: logoutBroadcastService.queueLogout()

                                        }
                                    }
                                }
                        }
                        .doOnTerminate {
                            // Runs on both success and error, so the next unauthorized response
                            // after this refresh starts a new refresh instead of reusing the
                            // finished cache.
                            isRefreshing = false
                        }
                        .map {
                            // The AuthResponse is dropped because the tokens are already saved
                            // inside refreshToken(); callers only need to know the refresh ended.
                            Unit
                        }
                        // Runs to its end even when the request that started it is disposed
                        .cache()
                        .also {
                            // Assigned inside the lock before it is released, so a caller that
                            // sees isRefreshing true always finds tokenRefreshes set.
                            tokenRefreshes = it
                            isRefreshing = true
                        }
                }
            } }
    }

    override fun auth(login: String, password: String): Observable<AuthResponse> {
        // Password grant with scope "offline_access". Login is not wrapped in retryOnTokenRefresh,
        // so a failed login never triggers a refresh.
        val req = ServerAuthRequest(login, password, AUTH0_CLIENT_ID, "password", "offline_access", Server.PRODUCTION.url())
        val auth = authApi.auth(req)
                .let {
                    handleAuthNetworkError(it)
                }
                .map { authResponse ->
                    AuthResponse(login, authResponse.access_token, authResponse.refresh_token)
                }
        return saveAuthResponse(auth)
    }

    internal fun refreshToken(): Observable<AuthResponse> {
        // Inside refresh() this runs at subscription, so it uses the refresh token saved by the
        // latest login or refresh.
        val refToken = authRepository.loadRefreshToken()
        return authApi.refreshToken(ServerRefreshAuthRequest(refToken, AUTH0_CLIENT_ID, "refresh_token"))
                .let {
                    handleAuthNetworkError(it)
                }
                .map{ authResponse ->
                    AuthResponse(null, authResponse.access_token, authResponse.refresh_token)
                }
                .let {
                    saveAuthResponse(it)
                }
    }


    override fun registerPushNotifications(token: String, deviceHandle: String): Observable<PushNotificationRegistration> {
        // The push platform is sent as the fixed string "FCM", together with the name from
        // getDeviceName().
        val request = ServerPushNotificationRegisterRequest(token, "FCM", deviceHandle, getDeviceName())
        return authHeaders().flatMap {
            api.registerPushNotifications(it, request)
        }.let {
            handleNetworkError(it)
        }.let {
            retryOnTokenRefresh(it)
        }
    }

    override fun unregisterPushNotifications(deviceHandle: String): Observable<Unit> {
        return api.unregisterPushNotifications("Bearer ${authRepository.loadAuthToken()}", deviceHandle)
            .let {
                handleNetworkError(it)
            }
            .let {
                retryOnTokenRefresh(it)
            }
                .map {
                    // The response body is discarded, so callers only see completion or an error.
                    Unit
                }
    }

    override fun getInstagramPost(postId: String): Observable<ServerFeedEntry> {
        return authHeaders().flatMap {
            api.getInstagramPost(it, postId)
        }.let {
            handleNetworkError(it)
        }.let {
            retryOnTokenRefresh(it)
        }
    }

    override fun getInstagramPostsFeed(page: Int, limit: Int, calendarId: String, channelId: String): Observable<List<ServerFeedEntry>> {
        return authHeaders().flatMap {
            // The filters are fixed: descending order, the four listed states, isOnPinBoard
            // "calendar" and mobileDeleted false. Only page, limit, calendar and channel vary per
            // call.
            api.getInstagramPostsFeed(
                it,
                page = page,
                limit = limit,
                calendarId = calendarId,
                channelId = channelId,
                sortOrder = "DESC",
                states = listOf("published", "approved", "inQueue", "failedToPublish"),
                isOnPinBoard = "calendar",
                mobileDeleted = false
            ) }
            .let { handleNetworkError(it) }
            .let { retryOnTokenRefresh(it) }
    }

    override fun posted(postId: String): Observable<Unit> {
        return authHeaders().flatMap { headers ->
            api.posted(headers, postId, PostObject.published())
        }.let {
            handleNetworkError(it)
        }.let {
            retryOnTokenRefresh(it)
        }.map {
            Unit
        }
    }

    override fun getCalendars(): Observable<List<ServerCalendar>> {
        return authHeaders().flatMap { headers ->
            api.getCalendars(headers)
        }.let {
            handleNetworkError(it)
        }.let {
            retryOnTokenRefresh(it)
        }
    }

    override fun hidePost(postId: String): Observable<Unit> {
        return authHeaders().flatMap { headers ->
            api.hide(headers, postId)
        }.map {
            // Here the Unit mapping comes before error handling. Because map passes errors through
            // unchanged, the retry still sees the parsed error.
            Unit
        }.let {
            handleNetworkError(it)
        }.let {
            retryOnTokenRefresh(it)
        }
    }

    override fun getUser(): Observable<ServerUserObject> {
        return authHeaders().flatMap { api.getUser(it) }
                .let { handleNetworkError(it) }
                .let { retryOnTokenRefresh(it) }
    }

    override fun getOrganizations(): Observable<List<ServerOrganization>> {
        return authHeaders().flatMap { api.getOrganisations(it) }
                .let { handleNetworkError(it) }
                .let { retryOnTokenRefresh(it) }
    }

    override fun shareToPinboard(calendarId: String, shareRequest: List<ShareToPinboardRequest>): Observable<List<ShareToPinboardResponse>> {
        return authHeaders().flatMap { api.shareToPinboard(it, calendarId, shareRequest) }
                .let { handleNetworkError(it) }
                .let { retryOnTokenRefresh(it) }
    }

    override fun parseWebPage(calendarId: String, urlToParse: String): Observable<ParseWebPageResponse> {
        // The URL is wrapped in a ParseWebPageRequest and sent under the given calendar, with the
        // same error mapping and retry as the other calls.
        return authHeaders().flatMap { api.parseWebPage(it, calendarId, ParseWebPageRequest(urlToParse)) }
                .let { handleNetworkError(it) }
                .let { retryOnTokenRefresh(it) }
    }
}
