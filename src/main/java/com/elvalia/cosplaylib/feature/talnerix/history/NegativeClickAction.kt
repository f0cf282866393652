/*
 * The delete dialog's cancel action: the dialog closes and the entry stays. Kind 0 is the only
 * kind the history screen makes.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import app.ui.CustomAlertDialog

class NegativeClickAction(private val dialog: CustomAlertDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
