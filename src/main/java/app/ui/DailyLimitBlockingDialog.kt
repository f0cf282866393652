/*
 * A Dialog that the back key can never close: back is consumed before dispatch, onBackPressed does
 * nothing, and any key listener passed in is dropped.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

class DailyLimitBlockingDialog : Dialog {
    constructor(context: Context, theme: Int) : super(context, theme)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true before super means no key listener or onKeyDown ever sees back.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) {
        // do not set
    }

    override fun onBackPressed() {
        // do not anything
    }
}
