/*
 * Runs once the dialog shows and finds the Material bottom sheet container by design_bottom_sheet.
 * It takes that container's behavior from BottomSheetBehavior.from and registers the dialog's
 * callback on it. It then stores the behavior on the dialog and attaches the dialog's
 * global layout listener. ActionBottomSheetDialog.onPause undoes each of these steps.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import materialres.Ids
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionBottomSheetShowListener(
    val dialog: ActionBottomSheetDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast assumes the fragment's dialog is a BottomSheetDialog and throws otherwise.
        val dialogWrapper = dialogInterface as BottomSheetDialog

        val bottomSheet = dialogWrapper.findViewById<View>(
            Ids.design_bottom_sheet
        ) as FrameLayout?

        bottomSheet?.let {
            // If the container is not found, the let block is skipped, so neither the behavior nor
            // the layout listener is set up.
            dialog.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                addBottomSheetCallback(dialog.bottomSheetCallback)
            }

            dialog.binding.containerLayout.viewTreeObserver
                .addOnGlobalLayoutListener(dialog.globalLayoutListener)
        }
    }
}
