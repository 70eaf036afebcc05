/*
 * Builds a Material alert dialog with a fixed message and one positive button that has no
 * listener, so pressing it only dismisses the dialog. The dialog cannot be cancelled: cancelling
 * is switched off in onCreate and the getter is overridden.
 */
package io.belnelin.modules.auth.view.share_not_authorized

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.belnelin.R

class ShareNotAuthorizedDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireActivity(), R.style.MaterialAlertDialogWithBluePositive)
            .setMessage(R.string.share_not_authorized_message)
            .setPositiveButton(R.string.share_not_authorized_ok, null)
            .create()
    }

    /**
     * Always reports false, matching the flag set in onCreate, whatever is assigned later.
     */
    override fun isCancelable(): Boolean = false

    companion object {
        const val TAG = "ShareNotAuthorizedDialog"
    }
}
