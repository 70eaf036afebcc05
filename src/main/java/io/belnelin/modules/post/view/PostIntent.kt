/*
 * Lists every event the post screen's view can send as a sealed hierarchy, so handlers can match
 * all cases exhaustively: startup values, taps, and results of dialogs and the storage permission
 * request.
 */
package io.belnelin.modules.post.view

import io.belnelin.entities.DialogResult
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.SharePostType
import io.belnelin.modules.base.BaseIntent

sealed class PostIntent : BaseIntent {

    /**
     * Initial values are nullable, so a screen opened without a post, id or username still sends
     * its intent, carrying null.
     */
    data class InitialPost(val post: InstagramPost?) : PostIntent()

    data class InitialPostId(val postId: String?) : PostIntent()

    data class InitialInstagramUsername(val instagramUsername: String?) : PostIntent()

    /**
     * On click refresh
     */
    object RefreshClick : PostIntent()

    /**
     * On click post
     */
    data class ClickPost(val isStoragePermissionGranted: Boolean) : PostIntent()

    /**
     * Sure? dialog CTA
     */
    data class SureDialogResult(val result: DialogResult) : PostIntent()

    /**
     * Storage permission
     */
    data class RequestStoragePermissionResult(val isGranted: Boolean) : PostIntent()

    data class SelectPostTypeDialogResult(val postType: SharePostType) : PostIntent()

    object MultipleShareDialogResult : PostIntent()
}
