/*
 * The face editor's progress bar: a track with a filled part whose right edge, a fraction of the
 * width, an animator moves (LoadingAnimatorUpdateListener writes each frame's value). START runs it
 * to 70 % in eight seconds, ALMOST_READY to 100 % in half a second, STOP empties it and IDLE holds it.
 */
package com.elvalia.facelib.ui.common.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import app.facelib.loading.LoadingAnimatorUpdateListener
import com.elvalia.facelib.R

class LinearLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The filled part, in fractions of the view's width and height. */
    val loadingRectSource = RectF(0f, 0f, 0f, 1f)

    var animatedFraction = 0f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.face_lib_on_surface_60)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.face_lib_on_surface)
    }
    private val drawRect = RectF()
    private var animator: ValueAnimator? = null

    fun setLoadingState(state: LinearLoadingState) {
        when (state) {
            LinearLoadingState.IDLE -> animator?.cancel()
            LinearLoadingState.START -> animateTo(0.7f, 8000L)
            LinearLoadingState.ALMOST_READY -> animateTo(1f, 500L)
            LinearLoadingState.STOP -> {
                animator?.cancel()
                animatedFraction = 0f
                loadingRectSource.right = 0f
                invalidate()
            }
        }
    }

    private fun animateTo(fraction: Float, duration: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(animatedFraction, fraction).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener(LoadingAnimatorUpdateListener(this@LinearLoadingView))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        drawRect.set(
            loadingRectSource.left * width, loadingRectSource.top * height,
            loadingRectSource.right * width, loadingRectSource.bottom * height
        )
        canvas.drawRect(drawRect, fillPaint)
    }
}
