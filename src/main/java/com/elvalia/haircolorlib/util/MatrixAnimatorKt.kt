/*
 * Animates a matrix toward a target over 300 ms by interpolating scale and x/y translation in one
 * AnimatorSet; a MatrixUpdateListener on one animator rewrites the matrix each frame.
 */
package com.elvalia.haircolorlib.util

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.extensions.getScaleX

/**
 * Shared nine-element buffer; each getValues overwrites it, so every value is read right after
 * filling.
 */
val values = FloatArray(9)

fun animateMatrix(matrix: Matrix, targetMatrix: Matrix, onUpdate: () -> Unit) {
    //scale animation
    val scaleAnimator = ValueAnimator.ofFloat(matrix.getScaleX(), targetMatrix.getScaleX())

    //translate x animation
    matrix.getValues(values)
    val curTranslateX = values[Matrix.MTRANS_X]

    targetMatrix.getValues(values)
    val targetTranslateX = values[Matrix.MTRANS_X]
    val translateXAnimator = ValueAnimator.ofFloat(curTranslateX, targetTranslateX)


    //translate y animation
    matrix.getValues(values)
    val curTranslateY = values[Matrix.MTRANS_Y]

    targetMatrix.getValues(values)
    val targetTranslateY = values[Matrix.MTRANS_Y]
    val translateYAnimator = ValueAnimator.ofFloat(curTranslateY, targetTranslateY)

    //matrix listener
    val matrixUpdateListener = MatrixUpdateListener(
        matrix,
        scaleAnimator,
        translateXAnimator,
        translateYAnimator
    ) {
        onUpdate()
    }
    // Attached to one animator only, so the matrix is rebuilt once per frame; the others share
    // duration and interpolator, keeping their values in step.
    translateYAnimator.addUpdateListener(matrixUpdateListener)


    //start together
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(
        scaleAnimator,
        translateXAnimator,
        translateYAnimator
    )
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300
    animatorSet.start()
}
