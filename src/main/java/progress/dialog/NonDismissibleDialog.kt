/*
 * Blocks every back-key route out of a dialog. onBackPressed does nothing, any key listener that
 * is set is dropped, and BACK events are consumed before normal dispatch.
 */
package progress.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

@Suppress("DEPRECATION")
class NonDismissibleDialog(
    context: Context, theme: Int
) : Dialog(context, theme) {
    override fun onBackPressed() {
        // do not called super
    }

    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        // do not called super
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks both the press and the release as handled, so neither reaches
            // the dialog's default back handling.
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
