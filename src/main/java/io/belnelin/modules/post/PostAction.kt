/*
 * Closed set of changes for a post screen: post and username updates, dialogs, loading and error
 * flags, a storage permission request, and clearing. Because the class is sealed, a when over it
 * can list every case without an else branch.
 */
package io.belnelin.modules.post

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.SharePostType
import io.belnelin.modules.base.BaseAction

sealed class PostAction : BaseAction {
    data class UpdatePost(val post: InstagramPost) : PostAction()
    data class UpdateUsername(val username: String) : PostAction()
    data class ShowSureDialog(val postType: SharePostType) : PostAction()
    /**
     * Object cases carry no data, so each one is a single shared instance.
     */
    object ShowSelectPostTypeDialog : PostAction()
    object ShowMultipleShareDialog : PostAction()

    data class ShowImageLoading(val show: Boolean) : PostAction()
    data class ShowMainLoading(val show: Boolean) : PostAction()
    data class ShowError(val shareError: ShareError) : PostAction()
    data class ShowMainLoadingError(val show: Boolean) : PostAction()

    object RequestStoragePermission : PostAction()
    object Clear : PostAction()
}
