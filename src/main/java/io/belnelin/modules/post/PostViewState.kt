/*
 * Immutable snapshot of everything the post screen renders. The defaults describe the starting
 * screen: no post or username, no dialogs, loaders, errors or permission request, and Feed as the
 * share type. Each new state comes from copying with changed fields.
 */
package io.belnelin.modules.post

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.SharePostType
import io.belnelin.modules.base.BaseViewState

data class PostViewState(
    val post: InstagramPost? = null,
    val username: String? = null,
    val showImageLoading: Boolean = false,
    val showSureDialog: Boolean = false,
    val showSelectPostTypeDialog: Boolean = false,
    val showMultipleShareDialog: Boolean = false,
    val shareError: ShareError? = null,
    val showMainLoadingError: Boolean = false,
    val showMainLoading: Boolean = false,
    val requestStoragePermission: Boolean = false,
    val postType: SharePostType = SharePostType.Feed
) : BaseViewState
