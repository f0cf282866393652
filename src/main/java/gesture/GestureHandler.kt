/*
 * Turns touch events into GestureCallbacks calls through two detectors: a TapAwareGestureDetector
 * for long press, scroll and tap, and a ScaleGestureDetector for pinch. Long press and scroll set
 * gestureActive, and the next finger lift clears it and calls onGestureEnd once. The end of a
 * pinch calls onGestureEnd directly. The detectors act only on the MotionEvents a caller passes to
 * them.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

class GestureHandler(
    context: Context,
    val listener: GestureCallbacks
) {
    val gestureDetector: TapAwareGestureDetector
    val scaleDetector: ScaleGestureDetector
    /**
     * Shared by the gesture listener and the lift callback, it keeps onGestureEnd from firing on a
     * lift that ends a plain tap.
     */
    var gestureActive = false

    init {
        val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true claims the down event, so the detector goes on to report scroll, long
            // press and tap for that touch.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                gestureActive = true
                listener.onLongPress2()
                super.onLongPress(e)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                gestureActive = true
                listener.onScroll2(distanceX, distanceY)
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                listener.onSingleTapUp(e)
                return true
            }
        }

        scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    listener.onScale2(detector)
                    return true
                }

                // This leaves gestureActive unchanged, so if a scroll also set it, the next lift
                // calls onGestureEnd a second time.
                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    super.onScaleEnd(detector)
                    listener.onGestureEnd()
                }
            }
        )

        gestureDetector = TapAwareGestureDetector(
            context,
            simpleOnGestureListener,
            // CallbackAction(this, 0)'s work: lifting the finger ends an active gesture. That
            // merged class waits on the avatar paywalls (a later part) for its other kind.
            {
                if (gestureActive) {
                    gestureActive = false
                    listener.onGestureEnd()
                }
            }
        )
    }

    interface GestureCallbacks {
        fun onLongPress2()
        fun onScroll2(distanceX: Float, distanceY: Float)
        fun onScale2(scaleGestureDetector: ScaleGestureDetector)
        fun onGestureEnd()
        fun onSingleTapUp(event: MotionEvent)
    }
}
