/*
 * Actions for the posts feed, typed as BaseAction. Data classes carry payloads such as calendars,
 * a page of posts or a post id, and the objects are payload-free signals for errors, loading
 * indicators and clearing.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.modules.base.BaseAction

sealed class PostsFeedAction: BaseAction {
    data class UpdateSelectedCalendar(val selectedCalendarId: String): PostsFeedAction()
    data class UpdateCalendars(val calendars: List<Calendar>) : PostsFeedAction()
    /**
     * canLoadMore tells whether another page may be requested.
     */
    data class UpdatePosts(val posts: List<InstagramPost>, val canLoadMore: Boolean) : PostsFeedAction()
    data class UpdatePostedState(val postId: String): PostsFeedAction()
    data class HidePost(val postId: String): PostsFeedAction()
    data class UpdateShowSureDialogPost(val post: InstagramPost): PostsFeedAction()

    object ShowError : PostsFeedAction()
    object Clear : PostsFeedAction()
    object ShowPullToRefresh : PostsFeedAction()
    object ShowLoadMore : PostsFeedAction()
    object ClearPosts : PostsFeedAction()
}
