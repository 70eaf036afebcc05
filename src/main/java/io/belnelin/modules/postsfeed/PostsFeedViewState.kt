/*
 * Immutable snapshot of the posts feed screen: calendars, posts, selected calendar id, refresh,
 * load-more, error, paging and empty flags, and sureDialogPost.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.modules.base.BaseViewState

/**
 * Every field has a default, so PostsFeedViewState() builds a blank state and copy() can change
 * single fields.
 */
data class PostsFeedViewState(
        val calendars: List<Calendar>? = null,
        val posts: List<InstagramPost>? = null,
        val selectedCalendarId: String? = null,
        val isRefreshing: Boolean = false,
        val isLoadingMore: Boolean = false,
        val hasError: Boolean = false,
        val canLoadMore : Boolean = false,
        val isEmpty: Boolean = false,
        val sureDialogPost: InstagramPost? = null
) : BaseViewState
