/*
 * Click listener shared by the dialogs; kind 1 is the rate dialog's rate button: five stars hand
 * on to the caller's rate callback (the store page), fewer thank the user; then the dialog closes.
 */
package survey

import android.view.View
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment

class SurveyClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = target as RateDialogFragment
        if (dialog.binding.ratingViewState?.clickIndex == 4) {
            dialog.onRateCallback?.invoke()
        } else {
            dialog.showThankYouToast()
        }
        dialog.dismissAllowingStateLoss()
    }
}
