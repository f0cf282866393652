/*
 * When the dialog is shown, finds the Material bottom sheet container and passes its
 * BottomSheetBehavior to the fragment. It then attaches the fragment's sheet callback and layout
 * listener. This runs on show because the container only exists once the dialog view is laid out.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment

class BottomSheetShowListener(val fragment: DefaultBottomSheetFragment) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheetView ->
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
            fragment.apply {
                this.bottomSheetBehavior = bottomSheetBehavior
                this.bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
                this.binding.container.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }
}
