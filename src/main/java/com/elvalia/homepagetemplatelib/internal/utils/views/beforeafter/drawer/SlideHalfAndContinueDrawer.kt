/*
 * Shows the before image, then slides a divider from the left edge to the middle, pauses, and
 * continues to the right edge so the after image covers the whole view; after reverseDelay it
 * slides back, and the loop starts again after startDelay. Until both images are set the
 * placeholder is drawn. Images are center-cropped into the bounds.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.transition.TransitionState
import app.transition.TransitionState.SlideHalfAndContinueWithDivider
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import kotlin.math.max

/**
 * setup stores the state and bounds and starts the loop. release starts the loop, prepare stops it
 * and resets the divider, and draw paints according to the current dividerX.
 */
internal class SlideHalfAndContinueDrawer : BeforeAfterDrawer {

    /**
     * Stays null until setup receives a SlideHalfAndContinueWithDivider; until then draw and
     * release return at once.
     */
    private var state: SlideHalfAndContinueWithDivider? = null
    private val bounds = RectF()
    private var invalidateCallback: UploadActionFunction? = null

    private val placeholderMatrix = Matrix()
    private val beforeMatrix = Matrix()
    private val afterMatrix = Matrix()
    /**
     * FILTER_BITMAP_FLAG smooths the scaled bitmaps.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    // The after image shows left of this x.
    private var dividerX = 0F
    /**
     * Stops a second AnimatorSet from starting, and tells the end listener whether to loop again.
     */
    private var running = false
    private var animation: AnimatorSet? = null

    /**
     * Any other TransitionState is ignored and the previous state is kept. bounds must be set
     * before centerCrop, because the matrices are computed from it. prepare cancels the old loop
     * before release builds a new one from the new width.
     */
    override fun setup(
        view: View,
        viewBounds: RectF,
        state: TransitionState,
        invalidateCallback: UploadActionFunction
    ) {
        if (state !is SlideHalfAndContinueWithDivider) return
        this.state = state
        this.invalidateCallback = invalidateCallback
        bounds.set(viewBounds)
        centerCrop(state.placeholderMediaState, placeholderMatrix)
        centerCrop(state.beforeImageMediaState, beforeMatrix)
        centerCrop(state.afterImageMediaState, afterMatrix)
        prepare()
        release()
    }

    /**
     * Starts nothing until both images exist. Each slide takes 900 ms. With startDelay 1000 and
     * reverseDelay 1500, one loop lasts 1000 + 900 + 600 + 900 + 1500 + 900 = 5800 ms.
     */
    override fun release() {
        val state = state ?: return
        if (running || state.beforeImageMediaState == null || state.afterImageMediaState == null) return
        running = true
        val half = bounds.width() / 2F
        val set = AnimatorSet()
        set.playSequentially(
            slide(0F, half).apply { startDelay = state.startDelay },
            slide(half, bounds.width()).apply { startDelay = SLIDE_PAUSE },
            slide(bounds.width(), 0F).apply { startDelay = state.reverseDelay }
        )
        // cancel also calls onAnimationEnd. prepare clears running before cancelling, so a
        // cancelled set is not restarted.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (running) set.start()
            }
        })
        animation = set
        set.start()
    }

    /**
     * Leaves the divider at 0, so only the before image shows until release runs again.
     */
    override fun prepare() {
        running = false
        animation?.cancel()
        animation = null
        dividerX = 0F
    }

    /**
     * Draws the before image in full, then the after image clipped to the strip from the left edge
     * to dividerX. Until both images are present, only the placeholder is drawn.
     */
    override fun draw(canvas: Canvas) {
        val state = state ?: return
        val before = state.beforeImageMediaState
        val after = state.afterImageMediaState
        if (before == null || after == null) {
            state.placeholderMediaState?.let { canvas.drawBitmap(it, placeholderMatrix, paint) }
            return
        }
        canvas.drawBitmap(before, beforeMatrix, paint)
        // Saving and restoring keeps the clip to the after image alone. The finally block restores
        // the canvas even if drawing throws.
        val saveCount = canvas.save()
        try {
            canvas.clipRect(bounds.left, bounds.top, bounds.left + dividerX, bounds.bottom)
            canvas.drawBitmap(after, afterMatrix, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        val halfWidth = state.dividerWidthInPixel / 2F
        // The bar shows only strictly between the edges, so at 0 or the full width no bar appears.
        // For example, dividerWidthInPixel 4 paints 2 px on each side of dividerX.
        if (dividerX > 0F && dividerX < bounds.width()) {
            canvas.drawRect(bounds.left + dividerX - halfWidth, bounds.top, bounds.left + dividerX + halfWidth, bounds.bottom, edgePaint)
        }
    }

    /**
     * Each frame moves dividerX and asks the view to redraw.
     */
    private fun slide(from: Float, to: Float): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
        duration = SLIDE_DURATION
        addUpdateListener {
            dividerX = it.animatedValue as Float
            invalidateCallback?.invoke()
        }
    }

    /**
     * Keeps the aspect ratio and fills the bounds, trimming the overflow evenly. For a 200×100
     * bound and a 100×100 bitmap, scale = max(2, 1) = 2, so the image becomes 200×200 and shifts
     * 50 px up. A null or zero-sized bitmap leaves the matrix as it was.
     */
    private fun centerCrop(bitmap: Bitmap?, matrix: Matrix) {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return
        val scale = max(bounds.width() / bitmap.width, bounds.height() / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            bounds.left + (bounds.width() - bitmap.width * scale) / 2F,
            bounds.top + (bounds.height() - bitmap.height * scale) / 2F
        )
    }

    private companion object {
        /**
         * Both values are in milliseconds: each slide runs 900, and the pause at the middle lasts
         * 600.
         */
        const val SLIDE_DURATION = 900L
        const val SLIDE_PAUSE = 600L
    }
}
