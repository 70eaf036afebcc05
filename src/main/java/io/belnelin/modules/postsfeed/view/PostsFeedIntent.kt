/*
 * User actions the posts feed screen emits as BaseIntent values: variants tied to a post, such as
 * clicking or hiding it, carry that post, and the remaining actions are data-free singleton
 * objects.
 */
package io.belnelin.modules.postsfeed.view

import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.modules.base.BaseIntent

sealed class PostsFeedIntent: BaseIntent {
    data class CalendarClick(val calendar: Calendar): PostsFeedIntent()
    data class PostClick(val post: InstagramPost): PostsFeedIntent()
    data class HideClick(val post: InstagramPost): PostsFeedIntent()
    data class PostHidePositive(val post: InstagramPost): PostsFeedIntent()
    object PullToRefresh : PostsFeedIntent()
    object OpenProfile : PostsFeedIntent()
    object LoadMore : PostsFeedIntent()
}
