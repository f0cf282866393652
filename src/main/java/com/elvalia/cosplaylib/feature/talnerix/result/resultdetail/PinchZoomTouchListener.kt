/*
 * Gives the fragment's view two-finger pinch zoom: the zoomable view under the fingers is moved
 * into a full-screen dialog, scaled with the pointers, and animated back when fewer than two
 * fingers remain. All gesture state sits in the zoom library's shared ZoomHelper, so a gesture
 * spans many onTouch calls. The first two-pointer event finds the target and builds the dialog.
 * Later two-pointer events scale and move it, and the first event with fewer pointers starts the
 * return animation.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.MotionEvent
import android.view.View
import com.aghajari.zoomhelper.ZoomHelper

class PinchZoomTouchListener(@JvmField val fragment: ResultDetailFragmentAll) :
    View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so other touch handling still receives it.
        if (fragment.viewModel.isZoomDisabled) return false
        // The zoom helper keeps the gesture's state between calls
        return ZoomHelper.getInstance().dispatchTouchEvent(motionEvent, fragment)
    }
}
