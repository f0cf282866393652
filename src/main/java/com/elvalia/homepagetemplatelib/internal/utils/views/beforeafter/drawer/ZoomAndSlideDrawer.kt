/*
 * Zooms slowly into the before image, then slides a divider from the left edge to the right edge
 * to uncover the after image at the same zoom, and slides back; the loop repeats while the view is
 * attached. Images are center-cropped into the bounds.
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
import app.transition.TransitionState.ZoomAndSlideWithDivider
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import kotlin.math.max

/**
 * Both release and draw return early until setup has stored a ZoomAndSlideWithDivider state, so
 * setup must run before either does anything.
 */
internal class ZoomAndSlideDrawer : BeforeAfterDrawer {

    private var state: ZoomAndSlideWithDivider? = null
    private val bounds = RectF()
    /**
     * Invoked on every animation frame so the view redraws. It is null until setup.
     */
    private var invalidateCallback: UploadActionFunction? = null

    /**
     * beforeMatrix and afterMatrix hold each image's center crop and stay fixed between setups.
     * drawMatrix is rebuilt on every draw from one of them plus the current zoom.
     */
    private val beforeMatrix = Matrix()
    private val afterMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Animated from 1 to MAX_ZOOM. Both images are scaled by it about the center of the bounds.
     */
    private var zoom = 1F
    /**
     * The divider's offset from bounds.left, animated between 0 and bounds.width(). The after
     * image shows to the left of it.
     */
    private var dividerX = 0F
    /**
     * True while the looping set plays. release checks it so a second call starts no second set,
     * and the end listener checks it to decide whether to restart.
     */
    private var running = false
    private var animation: AnimatorSet? = null

    override fun setup(
        view: View,
        viewBounds: RectF,
        state: TransitionState,
        invalidateCallback: UploadActionFunction
    ) {
        // Any other TransitionState is ignored, and whatever an earlier setup stored is kept.
        if (state !is ZoomAndSlideWithDivider) return
        this.state = state
        this.invalidateCallback = invalidateCallback
        bounds.set(viewBounds)
        centerCrop(state.beforeImageBitmap, beforeMatrix)
        centerCrop(state.afterImageBitmap, afterMatrix)
        // prepare stops any running loop first, so the release that follows builds a fresh set
        // from the new bounds and crops.
        prepare()
        release()
    }

    override fun release() {
        val state = state ?: return
        // Without both bitmaps no loop starts, and draw shows nothing either.
        if (running || state.beforeImageBitmap == null || state.afterImageBitmap == null) return
        running = true
        val zoomIn = ValueAnimator.ofFloat(1F, MAX_ZOOM).apply {
            duration = ZOOM_DURATION
            addUpdateListener {
                zoom = it.animatedValue as Float
                invalidateCallback?.invoke()
            }
        }
        val set = AnimatorSet()
        // One cycle is a 1500 ms zoom, a 1200 ms slide out, an 800 ms pause and a 1200 ms slide
        // back, 4700 ms in all. Each restart replays the zoom from 1, so the picture jumps back to
        // full size at the start of every cycle.
        set.playSequentially(zoomIn, slide(0F, bounds.width()), slide(bounds.width(), 0F).apply { startDelay = PAUSE })
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cancelling also ends the set. prepare clears running before it cancels, so a
                // cancelled set does not restart itself.
                if (running) set.start()
            }
        })
        animation = set
        set.start()
    }

    override fun prepare() {
        // running has to be false before cancel runs, or the end listener in release would start
        // the set again.
        running = false
        animation?.cancel()
        animation = null
        zoom = 1F
        dividerX = 0F
    }

    override fun draw(canvas: Canvas) {
        val state = state ?: return
        val before = state.beforeImageBitmap ?: return
        val after = state.afterImageBitmap ?: return
        drawZoomed(canvas, before, beforeMatrix)
        val saveCount = canvas.save()
        try {
            // Only the strip left of the divider shows the after image. At dividerX 400 in a view
            // 1000 px wide, the left 400 px show the after image and the rest show the before
            // image.
            canvas.clipRect(bounds.left, bounds.top, bounds.left + dividerX, bounds.bottom)
            drawZoomed(canvas, after, afterMatrix)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        val halfWidth = state.dividerWidthInPixel / 2F
        // No divider is drawn at either end, so it stays hidden during the zoom and during the
        // pause at full width.
        if (dividerX > 0F && dividerX < bounds.width()) {
            canvas.drawRect(bounds.left + dividerX - halfWidth, bounds.top, bounds.left + dividerX + halfWidth, bounds.bottom, edgePaint)
        }
    }

    private fun drawZoomed(canvas: Canvas, bitmap: Bitmap, matrix: Matrix) {
        drawMatrix.set(matrix)
        // Copying the crop first leaves beforeMatrix and afterMatrix untouched, and scaling about
        // the center keeps the zoom centered.
        drawMatrix.postScale(zoom, zoom, bounds.centerX(), bounds.centerY())
        canvas.drawBitmap(bitmap, drawMatrix, paint)
    }

    private fun slide(from: Float, to: Float): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
        duration = SLIDE_DURATION
        addUpdateListener {
            dividerX = it.animatedValue as Float
            invalidateCallback?.invoke()
        }
    }

    private fun centerCrop(bitmap: Bitmap?, matrix: Matrix) {
        // For a missing or zero-sized bitmap the matrix keeps whatever it held before.
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return
        // The larger ratio makes the image cover both sides. Bounds of 1000x500 and a 2000x2000
        // bitmap give scale 0.5, so a 1000x1000 image is shifted up 250 px and its middle half
        // shows.
        val scale = max(bounds.width() / bitmap.width, bounds.height() / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            bounds.left + (bounds.width() - bitmap.width * scale) / 2F,
            bounds.top + (bounds.height() - bitmap.height * scale) / 2F
        )
    }

    private companion object {
        const val MAX_ZOOM = 1.15F
        const val ZOOM_DURATION = 1500L
        const val SLIDE_DURATION = 1200L
        const val PAUSE = 800L
    }
}
