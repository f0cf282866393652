/*
 * Turns a click inside a bottom sheet into that sheet's closing outcome, choosing the outcome by
 * the action code. Code 0 treats the fragment as a TrickyBottomSheetDialog and reports a
 * rejection. Any other code treats it as a DefaultBottomSheetFragment and posts a secondary-action
 * fragment result. The fragment is cast on every click, so the action code must match the fragment
 * type passed to the constructor, or the cast throws.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.haircolorlib.ui.base.DefaultAction
import com.elvalia.haircolorlib.ui.base.bottomsheet.DefaultBottomSheetFragment

internal class TrickyBottomSheetClickListener(private val fragment: BottomSheetDialogFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (fragment as TrickyBottomSheetDialog).let { dialog ->
                if (dialog.viewModel.isPurchasing().not()) {
                    if (dialog.canReject) {
                        dialog.canReject = false
                        dialog.backPressedCallback?.isEnabled = false
                        dialog.finishWithResult(reason = TrickyBottomSheetResult.RejectButtonClicked)
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }
            else -> (fragment as DefaultBottomSheetFragment).let { dialog ->
                dialog.dismissAllowingStateLoss()
                val arguments = dialog.requireArguments()
                val defaultBottomSheetFragmentRequestKey =
                    arguments.getString("DefaultBottomSheetFragmentRequestKey", "")
                // A missing request key becomes an empty string, so the result is still posted.
                val defaultAction = DefaultAction.Secondary(defaultBottomSheetFragmentRequestKey)
                val resultBundle = Bundle().apply {
                    putParcelable("DefaultDialogResultHelper", defaultAction)
                }
                dialog.setFragmentResult(requestKey = "DefaultDialogResultHelper", result = resultBundle)
            }
        }
    }
}
