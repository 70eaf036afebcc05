/*
 * Shows a non-cancelable offline alert with try-again and cancel buttons. Each button dismisses
 * the dialog and then invokes its matching callback field, which callers assign before showing and
 * which does nothing by default. The callbacks live only on this instance, so a recreated dialog
 * falls back to the no-op defaults.
 */
package io.belnelin.modules.share

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.belnelin.R

internal class OfflineDialog : DialogFragment() {

    var onRetry: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(requireActivity(), R.style.MaterialAlertDialogWithGreyBlueButtons)
            .setMessage(R.string.share_offline)
            .setPositiveButton(R.string.share_try_again) { _, _ ->
                dismiss()
                // The dialog is dismissed before the callback runs.
                onRetry()
            }
            .setNegativeButton(R.string.share_cancel) { _, _ ->
                dismiss()
                onCancel()
            }
            .create()
        return dialog
    }

    override fun isCancelable(): Boolean = false

    companion object {
        const val TAG = "OfflineDialog"
    }
}
