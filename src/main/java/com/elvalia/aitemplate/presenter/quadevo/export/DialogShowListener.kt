/*
 * Runs when the exporter bottom sheet is shown. It finds the sheet's frame, stores that frame's
 * BottomSheetBehavior on the dialog and registers the dialog's bottomSheetCallback on it.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.content.DialogInterface
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.resources.ViewIds

class DialogShowListener(
    private val dialog: AiTemplateLibQuadeVoExporterDialog
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val dialog = di as BottomSheetDialog
        // If the sheet frame is not found, the method returns before any behavior is stored or
        // called.
        val bottomSheet = dialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(bottomSheet).apply {
            this@DialogShowListener.dialog.sheetBehavior = this
            addBottomSheetCallback(this@DialogShowListener.dialog.bottomSheetCallback)
        }

        // These calls go through the stored reference with STATE_EXPANDED and then 0, and they do
        // nothing while sheetBehavior is null.
        this.dialog.sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        this.dialog.sheetBehavior?.peekHeight = 0
    }
}
