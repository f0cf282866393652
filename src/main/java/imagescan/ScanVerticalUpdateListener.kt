/*
 * On each animation frame, sets the scanner view's scan position from the animator, updates its
 * shader and requests a redraw.
 */
package imagescan

import android.animation.ValueAnimator
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView

class ScanVerticalUpdateListener(
    private val scannerView : SingleImageScannerView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        scannerView.scanY = animation.animatedValue as Float
        // Same as the horizontal listener except for these shader arguments.
        scannerView.updateShader(-1,0)
        scannerView.invalidate()
    }
}
