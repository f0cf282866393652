/*
 * Drives a LinearLoadingView from a ValueAnimator. On each frame it copies the animated Float into
 * the view's fraction and into the right edge of its loading rectangle, then asks the view to
 * redraw.
 */
package app.facelib.loading

import android.animation.ValueAnimator
import com.elvalia.facelib.ui.common.loading.LinearLoadingView

internal class LoadingAnimatorUpdateListener(
    private val loadingView: LinearLoadingView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

        val animatedValue = valueAnimator.animatedValue as Float
        loadingView.animatedFraction = animatedValue
        loadingView.loadingRectSource.right = animatedValue
        loadingView.invalidate()
    }
}
