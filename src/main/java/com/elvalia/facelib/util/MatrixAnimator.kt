/*
 * Animates a Matrix from its own scale and translation to those of a target matrix over 300 ms
 * with ease-in-out, calling back on every frame.
 */
package com.elvalia.facelib.util

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.extensions.getScaleX

/**
 * Scratch buffer that every call reuses to read a matrix's nine values.
 */
private val tmpValues = FloatArray(9)


/** The same animation with the animated matrix first, as the edit view calls it. */
@JvmName("animateMatrixOf")
internal fun animateMatrix(matrix: Matrix, targetMatrix: Matrix, onUpdate: () -> Unit) =
    matrix.animateMatrix(targetMatrix, onUpdate)

internal fun Matrix.animateMatrix(targetMatrix : Matrix, onUpdate : () -> Unit) {
    val scaleAnimator = ValueAnimator.ofFloat(
        getScaleX(),
        targetMatrix.getScaleX()
    )
    // Each read overwrites the buffer, so one value is copied out before the other matrix is read
    // into it.
    getValues(tmpValues)
    val startX : Float = tmpValues[Matrix.MTRANS_X]
    targetMatrix.getValues(tmpValues)
    val targetX : Float = tmpValues[Matrix.MTRANS_X]
    val translateXAnimator = ValueAnimator.ofFloat(startX, targetX)
    getValues(tmpValues)
    val startY : Float = tmpValues[Matrix.MTRANS_Y]
    targetMatrix.getValues(tmpValues)
    val targetY : Float = tmpValues[Matrix.MTRANS_Y]
    val translateYAnimator = ValueAnimator.ofFloat(startY, targetY)

    // One listener is enough: the three animators share timing in the set, so this update reads
    // all three values each frame.
    translateYAnimator.addUpdateListener(
        MatrixAnimationListener(
            this,
            scaleAnimator,
            translateXAnimator,
            translateYAnimator,
            onUpdate
        )
    )

    val animationSet = AnimatorSet()
    animationSet.playTogether(
        scaleAnimator,
        translateXAnimator,
        translateYAnimator
    )
    animationSet.interpolator = AccelerateDecelerateInterpolator()
    animationSet.setDuration(300L).start()
}
