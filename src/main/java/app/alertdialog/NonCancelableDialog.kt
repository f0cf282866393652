/*
 * Dialog that the back key cannot close: back presses are ignored, back key events are consumed,
 * and any key listener passed in is dropped.
 */
package app.alertdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

internal class NonCancelableDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    override fun onBackPressed() {
        // no back press
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        /* disable back button in current screen */
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Dropping the listener means no caller can attach key handling that would close this dialog.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        // no cancel
    }
}
