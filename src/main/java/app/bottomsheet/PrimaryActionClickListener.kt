/*
 * On click, dismisses the bottom sheet and posts a fragment result carrying a primary action
 * tagged with the fragment's request key.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment

class PrimaryActionClickListener(val fragment: DefaultBottomSheetFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        fragment.dismissAllowingStateLoss()
        fragment.apply {
            // A missing request key becomes an empty string.
            requireArguments().getString("DefaultBottomSheetFragmentRequestKey", "").let {
                val result = Bundle().apply {
                    putParcelable("DefaultDialogResultHelper", DefaultAction.Primary(it))
                }
                setFragmentResult("DefaultDialogResultHelper", result)
            }
        }
    }
}
