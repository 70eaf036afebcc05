/*
 * Contract for the server calls the app makes, each returned as an RxJava Observable of server
 * entity types: sign-in, paged post feeds scoped to a calendar and channel, single-post fetch and
 * state changes, push registration, the user, organization and calendar lists, pinboard sharing
 * and web page parsing. Calls returning Unit report only completion or error.
 */
package io.belnelin.repositories

import io.belnelin.entities.AuthResponse
import io.belnelin.entities.server.ParseWebPageResponse
import io.belnelin.entities.server.PushNotificationRegistration
import io.belnelin.entities.server.ServerCalendar
import io.belnelin.entities.server.ServerFeedEntry
import io.belnelin.entities.server.ServerOrganization
import io.belnelin.entities.server.ServerUserObject
import io.belnelin.entities.server.ShareToPinboardRequest
import io.belnelin.entities.server.ShareToPinboardResponse
import io.reactivex.Observable

interface ApiRepository {

    fun auth(login: String, password: String): Observable<AuthResponse>

    /**
     * page and limit select a slice of the feed for the given calendarId and channelId.
     */
    fun getInstagramPostsFeed(page: Int, limit: Int, calendarId: String, channelId: String): Observable<List<ServerFeedEntry>>

    fun getInstagramPost(postId: String): Observable<ServerFeedEntry>

    fun posted(postId: String): Observable<Unit>

    fun hidePost(postId: String): Observable<Unit>

    fun registerPushNotifications(token: String, deviceHandle: String): Observable<PushNotificationRegistration>

    fun unregisterPushNotifications(deviceHandle: String): Observable<Unit>

    fun getUser(): Observable<ServerUserObject>

    fun getOrganizations(): Observable<List<ServerOrganization>>

    fun getCalendars(): Observable<List<ServerCalendar>>

    fun shareToPinboard(calendarId: String, shareRequest: List<ShareToPinboardRequest>): Observable<List<ShareToPinboardResponse>>

    fun parseWebPage(calendarId: String, urlToParse: String): Observable<ParseWebPageResponse>
}
