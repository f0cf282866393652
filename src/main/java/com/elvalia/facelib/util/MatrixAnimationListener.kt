/*
 * Rebuilds a Matrix from three running animators on each frame, then calls back so the caller can
 * redraw.
 */
package com.elvalia.facelib.util

import android.animation.ValueAnimator
import android.graphics.Matrix

class MatrixAnimationListener(
    private val matrix: Matrix,
    private val scaleAnimator: ValueAnimator,
    private val translateXAnimator: ValueAnimator,
    private val translateYAnimator: ValueAnimator,
    private val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // Reset first so every frame is absolute. Scale is uniform about the origin, then
        // translation follows: scale 2 and offsets (10, 5) map point (1, 1) to (12, 7).
        matrix.reset()
        matrix.preScale(
            scaleAnimator.animatedValue as Float,
            scaleAnimator.animatedValue as Float
        )
        matrix.postTranslate(
            translateXAnimator.animatedValue as Float,
            translateYAnimator.animatedValue as Float
        )
        onUpdate.invoke()
    }

}
