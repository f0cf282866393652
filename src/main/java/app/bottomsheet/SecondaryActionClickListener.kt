/*
 * Matches the primary listener but reports a secondary action: on click it dismisses the sheet and
 * posts the result under the shared result key.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment

class SecondaryActionClickListener(val fragment: DefaultBottomSheetFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismissAllowingStateLoss()
        fragment.apply {
            // A missing request key becomes an empty string, so the action always carries a
            // non-null key.
            requireArguments().getString("DefaultBottomSheetFragmentRequestKey", "").let {
                val result = Bundle().apply {
                    putParcelable("DefaultDialogResultHelper", DefaultAction.Secondary(it))
                }
                setFragmentResult("DefaultDialogResultHelper", result)
            }
        }
    }
}
