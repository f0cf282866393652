/*
 * The delete dialog's confirm action: the history entry with this correlation id is removed here
 * and on the server, and the dialog closes.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import app.ui.CustomAlertDialog

class PositiveClickAction(
    private val fragment: HistoryFragment,
    private val itemId: String,
    private val dialog: CustomAlertDialog,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteItem(itemId)
        dialog.dismiss()
    }
}
