/*
 * Bottom sheet that inflates dialog_select_post_type and passes a tap on the story or feed row to
 * onOptionSelectAction as the matching SharePostType. Listeners are wired in onViewCreated, once
 * the layout exists, and dragging is turned off when the dialog is shown.
 */
package io.belnelin.modules.post.view.select_post_type

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.belnelin.R
import io.belnelin.entities.SharePostType

class SelectPostTypeDialog : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "SelectPostTypeDialog"
    }

    /**
     * It is a no-op by default, and the sheet does not dismiss itself after a choice.
     */
    var onOptionSelectAction: (SharePostType) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_select_post_type, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initClickListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { disableDialogDragging() }
        return dialog
    }

    /**
     * Setting the design_bottom_sheet container's CoordinatorLayout behavior to null detaches the
     * sheet behavior, so the sheet cannot be dragged or swiped away.
     */
    private fun disableDialogDragging() {
        val dialog = getDialog()
        val window = dialog?.window
        val view: View? = window?.findViewById(R.id.design_bottom_sheet)
        val layoutParams = view?.layoutParams
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = null
    }

    private fun initClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.lPostToStory).setOnClickListener {
            onOptionSelectAction(SharePostType.Story)
        }
        requireView().findViewById<LinearLayout>(R.id.lPostToFeed).setOnClickListener {
            onOptionSelectAction(SharePostType.Feed)
        }
    }

}
