/*
 * Shows a Material alert with a title, a message and one button (set as the negative button) that
 * calls onOkClicked. isCancelable is forced false in onCreate and by the override, so back presses
 * and outside taps do not close it.
 */
package io.belnelin.modules.post.view.multiple_share

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.belnelin.R

class MultipleShareDialog : DialogFragment() {
    companion object {
        const val TAG = "MultipleShareDialog"
    }

    /**
     * This is a plain field, so it falls back to this no-op if the fragment is recreated.
     */
    var onOkClicked: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.post_multimple_share_title)
            .setMessage(R.string.post_multimple_share_text)
            .setNegativeButton(R.string.post_multimple_share_ok) { _, _ ->  onOkClicked.invoke() }
            .create()
        return dialog
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
