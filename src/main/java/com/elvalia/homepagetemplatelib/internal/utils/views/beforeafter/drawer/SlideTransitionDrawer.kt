/*
 * Slides a white vertical divider from the left edge to the middle of the bounds and back, again
 * and again. Two animators start each other from their end listeners: one runs from 0 to half the
 * width after a 1200 ms delay, and the other runs back to 0. updateMatrices derives the
 * center-crop matrices, the clip rectangle and both animator ranges from the bounds, then places
 * the divider on clipRect's right edge. draw paints the background, then the foreground clipped to
 * clipRect, then the divider. setup starts the slide at once through release, and prepare removes
 * the update listeners and cancels both animators.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as b_2
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapWithMatrix
import kotlin.math.max
import app.transition.TransitionState
import app.transition.TransitionState.SlideHalfAndBackWithDivider

internal class SlideTransitionDrawer : BeforeAfterDrawer {

    // Drawing Base ==================================================================================================

    /**
     * All available transition state for the drawer.
     */
    private var state: SlideHalfAndBackWithDivider? = null

    /**
     * The bounds of the drawer.
     */
    private val bounds = RectF()

    // Drawing Animation =============================================================================================

    private val backgroundMatrix = Matrix()
    private val backgroundRect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val foregroundMatrix = Matrix()
    private val foregroundRect = RectF()
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The foreground is visible only inside this rectangle. It starts with zero width, so the
     * foreground is hidden until the rectangle is widened.
     */
    internal val clipRect = RectF()

    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Spans clipRect's full height and is centered on its right edge, so the divider sits on the
     * boundary of the clipped foreground.
     */
    private val edgeLineRect = RectF()

    /**
     * Run flag of the main animation.
     */
    private var running = false

    /**
     * Attached in release and removed in prepare.
     */
    private val slideRightListener = SlideRightListener(this)
    private val slideLeftListener = SlideLeftListener(this)

    /**
     * The 0..0 range holds only until updateMatrices sets 0..width/2. For a width of 1080 that
     * range is 0..540.
     */
    private val slideToRightValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 0F).apply {
        duration = 1200
        interpolator = b_2()
        // Only this animator has a start delay, so the divider pauses at the left edge before each
        // outward slide but not at the middle.
        startDelay = 1200

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                // slideToLeftValueAnimator is looked up only when this callback runs, by which
                // time that later property is initialized.
                if (running) slideToLeftValueAnimator.start()
            }
        })
    }

    /**
     * No start delay, so the return slide begins as soon as the outward slide ends.
     */
    private val slideToLeftValueAnimator = ValueAnimator.ofFloat(0F, 0F).apply {
        duration = 1200
        interpolator = b_2()

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                if (running) slideToRightValueAnimator.start()
            }
        })
    }

    /**
     * Listens when a animation starts.
     */
    internal var startCallback: (() -> Any?)? = null

    override fun prepare() {
        running = false
        slideToRightValueAnimator.removeAllUpdateListeners()
        slideToLeftValueAnimator.removeAllUpdateListeners()
        slideToRightValueAnimator.cancel()
        slideToLeftValueAnimator.cancel()
    }

    /**
     * Recomputes the ranges from the current bounds before starting, and always begins with the
     * outward slide.
     */
    override fun release() {
        if (running) return

        running = true

        updateMatrices()
        startCallback?.invoke()

        slideToRightValueAnimator.addUpdateListener(slideRightListener)
        slideToLeftValueAnimator.addUpdateListener(slideLeftListener)

        slideToRightValueAnimator.start()
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn until setup has stored a state with both images.
        val before = state?.beforeImageBitmap ?: return
        val after = state?.afterImageBitmap ?: return
        // The background is drawn unclipped across the whole view.
        canvas.drawBitmapWithMatrix(before, backgroundMatrix, backgroundPaint)

        // Saving and restoring keeps the clip from affecting the divider drawn afterwards. The
        // finally block restores the canvas even if drawing throws.
        val saveCount = canvas.save()
        try {
            canvas.clipRect(clipRect)
            canvas.drawBitmapWithMatrix(after, foregroundMatrix, foregroundPaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // Drawn last so the divider sits above both layers.
        canvas.drawRect(edgeLineRect, edgePaint)
    }

    /**
     * No bitmaps are loaded asynchronously, so the slide starts in the same call.
     */
    override fun setup(
        parent: View,
        viewRect: RectF,
        viewState: TransitionState,
        invalidateRequested: UploadActionFunction
    ) {
        // Early return if input is not expected type.
        if (viewState !is SlideHalfAndBackWithDivider) return

        // Store the parameters.
        state = viewState
        bounds.set(viewRect)
        startCallback = invalidateRequested

        // release also calls updateMatrices, but it returns early when already running, so on a
        // running drawer this call alone applies the new bounds.
        updateMatrices()
        release()
    }

    private fun updateMatrices() {
        // The before image is the background and the after image the foreground; a missing image
        // counts as zero size, and draw then draws nothing.
        val backgroundBitmapWidth: Float = state?.beforeImageBitmap?.width?.toFloat() ?: 0F
        val backgroundBitmapHeight: Float = state?.beforeImageBitmap?.height?.toFloat() ?: 0F

        // Same center-crop calculation as the fade drawer: scale by the larger ratio, then
        // translate by half of the overflow.
        val backgroundBitmapWidthRatio: Float = bounds.width() / backgroundBitmapWidth
        val backgroundBitmapHeightRatio: Float = bounds.height() / backgroundBitmapHeight

        val backgroundBitmapScale: Float = max(backgroundBitmapWidthRatio, backgroundBitmapHeightRatio)

        val backgroundBitmapWidthScaled: Float = backgroundBitmapWidth * backgroundBitmapScale
        val backgroundBitmapHeightScaled: Float = backgroundBitmapHeight * backgroundBitmapScale

        val backgroundBitmapCenteredWidthScale: Float = (backgroundBitmapWidthScaled - bounds.width()) / 2F
        val backgroundBitmapCenteredHeightScale: Float = (backgroundBitmapHeightScaled - bounds.height()) / 2F

        val backgroundMatrixFinal = Matrix().apply {
            setScale(backgroundBitmapScale, backgroundBitmapScale)
            postTranslate(-backgroundBitmapCenteredWidthScale, -backgroundBitmapCenteredHeightScale)
        }

        backgroundMatrix.set(backgroundMatrixFinal)
        backgroundRect.set(
            RectF(0F, 0F, 0F, 0F)
        )

        val foregroundBitmapWidth: Float = state?.afterImageBitmap?.width?.toFloat() ?: 0F
        val foregroundBitmapHeight: Float = state?.afterImageBitmap?.height?.toFloat() ?: 0F

        val foregroundBitmapWidthRatio: Float = bounds.width() / foregroundBitmapWidth
        val foregroundBitmapHeightRatio: Float = bounds.height() / foregroundBitmapHeight

        val foregroundBitmapScale: Float = max(foregroundBitmapWidthRatio, foregroundBitmapHeightRatio)

        val foregroundBitmapWidthScaled: Float = foregroundBitmapWidth * foregroundBitmapScale
        val foregroundBitmapHeightScaled: Float = foregroundBitmapHeight * foregroundBitmapScale

        val foregroundBitmapCenteredWidthScale: Float = (foregroundBitmapWidthScaled - bounds.width()) / 2F
        val foregroundBitmapCenteredHeightScale: Float = (foregroundBitmapHeightScaled - bounds.height()) / 2F

        val foregroundMatrixFinal = Matrix().apply {
            setScale(foregroundBitmapScale, foregroundBitmapScale)
            postTranslate(-foregroundBitmapCenteredWidthScale, -foregroundBitmapCenteredHeightScale)
        }

        foregroundMatrix.set(foregroundMatrixFinal)
        foregroundRect.set(
            RectF(0F, 0F, 0F, 0F)
        )

        // Starts with zero width at the left and spans the full height of the bounds.
        clipRect.set(
            RectF(0F, bounds.top, 0F, bounds.bottom)
        )

        // Both ranges are reset here, so a change in bounds also changes the slide distance.
        slideToRightValueAnimator.setFloatValues(0F, bounds.width() / 2F)
        slideToLeftValueAnimator.setFloatValues(bounds.width() / 2F, 0F)

        // Must run after clipRect is set, because the divider position is read from it.
        updateEdgeRect()
    }

    internal fun updateEdgeRect() {
        // Before setup has stored a state, edgeLineRect keeps its previous value.
        val state = state ?: return

        val dividerHalfWidth = state.dividerWidthInPixel / 2F

        edgeLineRect.set(
            clipRect.right - dividerHalfWidth,
            clipRect.top,
            clipRect.right + dividerHalfWidth,
            clipRect.bottom
        )
    }
}
