/*
 * Declares the main server's REST calls as RxJava Observables: user, organisations, calendars, the
 * post feed and single posts, page scraping, post updates and hiding, push-token registration and
 * sharing to the pinboard. Most calls take their headers as a map per request, so the caller
 * supplies authorisation on each call; paths are relative to the main base URL.
 */
package io.belnelin.services

import io.belnelin.entities.server.ParseWebPageRequest
import io.belnelin.entities.server.ParseWebPageResponse
import io.belnelin.entities.server.PostObject
import io.belnelin.entities.server.PushNotificationRegistration
import io.belnelin.entities.server.ServerCalendar
import io.belnelin.entities.server.ServerFeedEntry
import io.belnelin.entities.server.ServerOrganization
import io.belnelin.entities.server.ServerPushNotificationRegisterRequest
import io.belnelin.entities.server.ServerUserObject
import io.belnelin.entities.server.ShareToPinboardRequest
import io.belnelin.entities.server.ShareToPinboardResponse
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BelneLinApi {

    @GET("user")
    fun getUser(@HeaderMap headers: Map<String, String>): Observable<ServerUserObject>

    @GET("organisations")
    fun getOrganisations(@HeaderMap headers: Map<String, String>): Observable<List<ServerOrganization>>

    @GET("calendars")
    fun getCalendars(@HeaderMap headers: Map<String, String>): Observable<List<ServerCalendar>>

    /**
     * Query values are URL-encoded except states: with encoded = true each list item is appended
     * raw, so states ["a", "b"] becomes states[]=a&states[]=b. isOnPinBoard goes as a string,
     * mobileDeleted as true or false.
     */
    @GET("posts")
    fun getInstagramPostsFeed(
        @HeaderMap headers: Map<String, String>,
        @Query("page") page: Int,
        @Query("pageSize") limit: Int,
        @Query("calendarId") calendarId: String,
        @Query("channel") channelId: String,
        @Query("sortOrder") sortOrder: String,
        @Query("states[]", encoded = true) states: List<String>,
        @Query("isOnPinBoard") isOnPinBoard: String,
        @Query("mobileDeleted") mobileDeleted: Boolean
    ): Observable<List<ServerFeedEntry>>

    @GET("post/{id}")
    fun getInstagramPost(
        @HeaderMap headers: Map<String, String>,
        @Path("id") postId: String
    ): Observable<ServerFeedEntry>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL, unlike the other calls here.
     */
    @POST("/calendar/{id}/util/scraper")
    fun parseWebPage(
        @HeaderMap headers: Map<String, String>,
        @Path("id") calendarId: String,
        @Body request: ParseWebPageRequest
    ): Observable<ParseWebPageResponse>

    /**
     * Callers get the raw ResponseBody here and in hide() and unregisterPushNotifications(), so no
     * JSON is parsed from these replies.
     */
    @PUT("post/{id}")
    fun posted(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String,
        @Body postObject: PostObject
    ): Observable<ResponseBody>

    @DELETE("post/{id}/mobile")
    fun hide(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String
    ): Observable<ResponseBody>

    @POST("user/pushNotificationToken")
    fun registerPushNotifications(
        @HeaderMap headers: Map<String, String>,
        @Body body: ServerPushNotificationRegisterRequest
    ): Observable<PushNotificationRegistration>

    /**
     * Takes only the Authorization header value, not a header map, and puts the device handle into
     * the path.
     */
    @DELETE("user/pushNotificationToken/{deviceHandle}")
    fun unregisterPushNotifications(
        @Header("Authorization") authorizationHeader: String,
        @Path("deviceHandle") deviceHandle: String
    ): Observable<ResponseBody>

    @POST("calendar/{id}/post")
    fun shareToPinboard(
        @HeaderMap headers: Map<String, String>,
        @Path("id") calendarId: String,
        @Body request: List<ShareToPinboardRequest>
    ): Observable<List<ShareToPinboardResponse>>
}
