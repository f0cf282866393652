/*
 * A Dialog that ignores the Back key: dispatchKeyEvent consumes KEYCODE_BACK, onBackPressed does
 * nothing, and setOnKeyListener drops any listener so callers cannot add key handling back.
 */
package loading

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

class FullScreenDialog(context: Context, theme: Int) :
    Dialog(context, theme) {

    override fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) {
        // do nothing
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        // do nothing
    }

}
