/*
 * Rebuilds a matrix from three animators' current values on every frame, then invokes a callback
 * so the caller can redraw.
 */
package com.elvalia.haircolorlib.util

import android.animation.ValueAnimator
import android.graphics.Matrix

class MatrixUpdateListener(
    private val matrix: Matrix,
    private val scaleAnimator: ValueAnimator,
    private val translateXAnimator: ValueAnimator,
    private val translateYAnimator: ValueAnimator,
    private val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Resetting first leaves only uniform scale plus translation, so any rotation or skew the
        // matrix held is dropped.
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
