/*
 * The alert's negative button: runs the callback that the last show call gave.
 */
package app.alertdialog

import android.view.View
import quadevo.databinding.AlertDialogBinding

internal class NegativeButtonClickListener(
    private val binding: AlertDialogBinding,
    private val dialog: CustomAlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.onNegativeClick?.invoke()
    }
}
