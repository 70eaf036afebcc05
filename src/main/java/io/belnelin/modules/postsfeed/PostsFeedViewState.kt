package io.belnelin.modules.postsfeed

import io.belnelin.entities.Calendar
import io.belnelin.entities.InstagramPost
import io.belnelin.modules.base.BaseViewState

/**
 * Every field has a default, so an argument-free instance is a valid starting state; change fields
 * through copy.
 */
data class PostsFeedViewState(
        val calendars: List<Calendar>? = null,
        val posts: List<InstagramPost>? = null,
        val selectedCalendarId: String? = null,
        val showPullToRefresh: Boolean = false,
        val showLoadMore: Boolean = false,
        val showError: Boolean = false,
        val canLoadMore : Boolean = false,
        val showBigError: Boolean = false,
        val showDeleteSureDialogPost: InstagramPost? = null
) : BaseViewState
