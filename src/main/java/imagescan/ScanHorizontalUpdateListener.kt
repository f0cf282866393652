/*
 * Moves a scanner view's scan line from a float animator, refreshing its shader and redrawing on
 * every frame.
 */
package imagescan

import android.animation.ValueAnimator
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView

class ScanHorizontalUpdateListener(
    private val scannerView: SingleImageScannerView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This cast throws unless the animator produces Float values.
        scannerView.scanY = animation.animatedValue as Float
        scannerView.updateShader(0,-1)
        scannerView.invalidate()
    }
}
