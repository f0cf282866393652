/*
 * When the attached animation ends, starts the view's bottom-to-top animator if the view still
 * reports scanning, which chains scan passes.
 */
package imagescan

import android.animation.Animator
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView

class ScanBottomToTopListener(
    private val scannerView: SingleImageScannerView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Android also calls onAnimationEnd after a cancel, so only clearing isScanning stops the
        // chain.
        if (scannerView.scanning) {
            scannerView.bottomToTopAnimator.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
