/*
 * Dialog that the back key cannot close. Back events are consumed before the base Dialog handles
 * them, and any key listener a caller passes in is dropped.
 */
package forceupdate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

internal class NonCancelableDialog(
    context: Context?,
    theme: Int
) : Dialog(context!!, theme) {

    override fun setOnKeyListener(l: DialogInterface.OnKeyListener?) {
        // Intentionally do nothing
    }


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // True is returned for both the press and the release of back, so super never sees either
        // one.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true // Consume the event
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onBackPressed() {
        // Do nothing to prevent back button from dismissing the dialog
    }
}
