/*
 * The hair-colour editor's progress bar: a track with a filled part that runs towards 70 % on
 * Start, to the end on AlmostReady, holds on Idle and empties on Stop.
 */
package com.elvalia.haircolorlib.ui.common.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.elvalia.haircolorlib.R

class LinearLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The filled share of the width, from 0 to 1; animations start from it, so the bar continues
     * from where it stands instead of jumping.
     */
    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private val trackPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.haircolorlib_on_surface_60) }
    private val fillPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.haircolorlib_on_surface) }

    fun setLoadingState(state: LinearLoadingState) {
        when (state) {
            // Idle only cancels, leaving the bar at whatever fraction it had reached.
            LinearLoadingState.Idle -> animator?.cancel()
            LinearLoadingState.Start -> animateTo(0.7f, 8000L)
            // From a fraction of 0.4, AlmostReady runs 0.4 to 1 in 500 ms, decelerating like
            // Start's slower run towards 0.7 over 8000 ms.
            LinearLoadingState.AlmostReady -> animateTo(1f, 500L)
            LinearLoadingState.Stop -> {
                animator?.cancel()
                // Reset by hand and redrawn, since no animator is left to call invalidate.
                fraction = 0f
                invalidate()
            }
        }
    }

    private fun animateTo(target: Float, duration: Long) {
        // The previous animator is cancelled first so two animators never write fraction at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(fraction, target).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        // The track fills the whole view and the fill covers its left part: at 300 px wide and a
        // fraction of 0.7 it ends at 210 px.
        canvas.drawRect(0f, 0f, width * fraction, height.toFloat(), fillPaint)
    }
}
