/*
 * Extends GestureDetector so that each ACTION_UP first runs an optional callback and then goes to
 * the base detector. The callback's return value is ignored, and a null callback is skipped.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class TapAwareGestureDetector(
    context: Context,
    gestureListener: GestureDetector.SimpleOnGestureListener,
    val onTapCallback: (() -> Any)?
) : GestureDetector(context, gestureListener) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Lifting the finger ends the current gesture.
        val actionMasked = ev.actionMasked
        if (actionMasked == MotionEvent.ACTION_UP) {
            onTapCallback?.invoke()
        }
        return super.onTouchEvent(ev)
    }
}
