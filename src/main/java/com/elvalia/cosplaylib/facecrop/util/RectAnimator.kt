/*
 * Moves a rect's four edges to a target's over 300 ms. The target's edges are read at the start,
 * so the caller may change or clear the target afterwards; onUpdate gets the moving rect after
 * each frame.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import com.elvalia.cosplaylib.facecrop.model.AnimatableRectF

fun animateTo(rect: AnimatableRectF, target: RectF, onUpdate: (RectF) -> Unit) {
    val from = RectF(rect)
    val to = RectF(target)
    ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener {
            val f = it.animatedValue as Float
            rect.set(
                from.left + (to.left - from.left) * f,
                from.top + (to.top - from.top) * f,
                from.right + (to.right - from.right) * f,
                from.bottom + (to.bottom - from.bottom) * f
            )
            onUpdate(rect)
        }
        start()
    }
}
