/*
 * Draws a before/after comparison where the after image repeatedly fades over the before image, on
 * top of a placeholder background. setup() takes the bitmaps and delays from a FadeInFadeOut
 * state, fits each bitmap to the view and then calls release(), which starts the animation. The
 * two animators hand off to each other in their end callbacks for as long as animating is true,
 * giving an endless cycle. prepare() clears that flag and cancels both animators to stop it.
 * draw() layers the bitmaps using the matrices and paints that the other methods keep up to date.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import interpolator.SmoothInterpolator
import app.transition.TransitionState
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmap
import kotlin.math.max

class BeforeAfterFadeDrawer : BeforeAfterDrawer {
    var invalidateCallback: (() -> Any?)? = null
    var state: TransitionState.FadeInFadeOut? = null
    /**
     * Gates both the endless animator hand-off and re-entry into release(). While it is true,
     * release() only recomputes the matrices, so update listeners are never added twice.
     */
    var animating = false
    var beforeBitmap: Bitmap? = null
    var afterBitmap: Bitmap? = null
    var backgroundBitmap: Bitmap? = null
    val viewRect = RectF()

    val backgroundMatrix = Matrix()
    val backgroundRect = RectF()
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val beforeMatrix = Matrix()
    val beforeRect = RectF()
    val beforePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val afterMatrix = Matrix()
    val afterRect = RectF()
    val afterPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val fadeInUpdateListener = FadeInUpdateListener(this)
    val fadeOutUpdateListener = FadeOutUpdateListener(this)

    /**
     * Runs its value from 0 to 1. setup() overwrites this start delay with the state's startDelay.
     */
    val fadeInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        interpolator = SmoothInterpolator()
        startDelay = 300L

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // left blank
            }

            override fun onAnimationEnd(animation: Animator) {
                // When one animator ends, it starts the other one, but only while animating is
                // set. This forms the repeating fade cycle.
                if (animating) {
                    fadeOutAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // left blank
            }

            override fun onAnimationStart(animation: Animator) {
                // left blank
            }
        })
    }

    /**
     * Runs its value from 1 to 0. setup() sets its start delay from the state's reverseDelay.
     */
    val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 1200L
        interpolator = SmoothInterpolator()

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // left blank
            }

            override fun onAnimationEnd(animation: Animator) {
                if (animating) {
                    fadeInAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // left blank
            }

            override fun onAnimationStart(animation: Animator) {
                // left blank
            }
        })
    }

    /**
     * Clears animating before cancelling, so the end callbacks fired by cancel() do not start the
     * other animator again. It also resets the after paint to fully opaque.
     */
    override fun prepare() {
        animating = false
        afterPaint.alpha = 255
        fadeInAnimator.removeAllUpdateListeners()
        fadeOutAnimator.removeAllUpdateListeners()
        fadeInAnimator.cancel()
        fadeOutAnimator.cancel()
    }

    override fun release() {
        // Does nothing until setup() has stored a FadeInFadeOut state.
        state ?: return
        val wasAnimating = animating

        val beforeBitmap = beforeBitmap
        val afterBitmap = afterBitmap

        if (beforeBitmap != null && afterBitmap != null) {
            animating = true
            // Each bitmap is scaled to fill the view rect and centered in it
            val backgroundWidth = backgroundBitmap?.width?.toFloat() ?: 0f
            val backgroundHeight = backgroundBitmap?.height?.toFloat() ?: 0f
            val containerWidth = viewRect.width()
            val containerHeight = viewRect.height()

            // Uses center-crop fitting: the larger scale fills the view and the overflow is split
            // evenly. For example, a 1000x500 view with a 200x200 bitmap gives a scale of 5, a
            // result of 1000x1000, deltaX 0 and deltaY -250, so the image is cropped at the top
            // and bottom.
            val scaleX = containerWidth / backgroundWidth
            val scaleY = containerHeight / backgroundHeight
            val scale = max(scaleX, scaleY)
            val resultWidth = scale * backgroundWidth
            val resultHeight = scale * backgroundHeight
            val deltaX = (containerWidth - resultWidth) / 2f
            val deltaY = (containerHeight - resultHeight) / 2f
            backgroundMatrix.set(
                Matrix().apply {
                    setScale(
                        scale, scale
                    )
                    postTranslate(deltaX, deltaY)
                })
            backgroundRect.set(RectF(0f, 0f, backgroundWidth, backgroundHeight))

            val beforeWidth = beforeBitmap?.width?.toFloat() ?: 0f
            val beforeHeight = beforeBitmap?.height?.toFloat() ?: 0f
            val beforeScaleX = containerWidth / beforeWidth
            val beforeScaleY = containerHeight / beforeHeight
            val beforeScale = max(beforeScaleX, beforeScaleY)
            val beforeResultWidth = beforeScale * beforeWidth
            val beforeResultHeight = beforeScale * beforeHeight
            val beforeDeltaX = (containerWidth - beforeResultWidth) / 2f
            val beforeDeltaY = (containerHeight - beforeResultHeight) / 2f
            beforeMatrix.set(
                Matrix().apply {
                    setScale(
                        beforeScale, beforeScale
                    )
                    postTranslate(beforeDeltaX, beforeDeltaY)
                })
            beforeRect.set(RectF(0f, 0f, beforeWidth, beforeHeight))

            val afterWidth = afterBitmap?.width?.toFloat() ?: 0f
            val afterHeight = afterBitmap?.height?.toFloat() ?: 0f
            val afterScaleX = containerWidth / afterWidth
            val afterScaleY = containerHeight / afterHeight
            val afterScale = max(afterScaleX, afterScaleY)
            val afterResultWidth = afterScale * afterWidth
            val afterResultHeight = afterScale * afterHeight
            val afterDeltaX = (containerWidth - afterResultWidth) / 2f
            val afterDeltaY = (containerHeight - afterResultHeight) / 2f
            afterMatrix.set(
                Matrix().apply {
                    setScale(
                        afterScale, afterScale
                    )
                    postTranslate(afterDeltaX, afterDeltaY)
                })
            afterRect.set(RectF(0f, 0f, afterWidth, afterHeight))

            // Redraws once with the new matrices before any animation frame arrives.
            invalidateCallback?.invoke()
            if (wasAnimating) return
            fadeInAnimator.addUpdateListener(fadeInUpdateListener)
            fadeOutAnimator.addUpdateListener(fadeOutUpdateListener)
            // The cycle always opens with the 1-to-0 fade-out, after reverseDelay. Its end then
            // starts the fade-in.
            fadeOutAnimator.start()
        }
    }

    override fun draw(canvas: Canvas) {
        // Draws in layer order: background, then before, then after on top. The after paint's
        // alpha therefore decides how much of the before image shows through.
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, backgroundPaint)
        canvas.drawBitmap(beforeBitmap, beforeMatrix, beforePaint)

        val saveCount = canvas.save()
        try {
            canvas.drawBitmap(afterBitmap, afterMatrix, afterPaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setup(
        parent: View,
        viewRect: RectF,
        viewState: TransitionState,
        invalidateRequested: UploadActionFunction
    ) {
        // Any other transition state is ignored, and all earlier fields stay as they were.
        if (viewState !is TransitionState.FadeInFadeOut) {
            return
        }

        state = viewState
        this.viewRect.set(viewRect)

        invalidateCallback = invalidateRequested

        // These delays apply to every cycle, because the same animators restart each time.
        fadeInAnimator.startDelay = viewState.startDelay
        fadeOutAnimator.startDelay = viewState.reverseDelay

        backgroundBitmap = viewState.placeholderMediaState
        beforeBitmap = viewState.beforeImageMediaState
        afterBitmap = viewState.afterImageMediaState

        // Starts the fade cycle at once if both the before and after bitmaps are present.
        release()
        invalidateRequested.invoke()
    }
}
