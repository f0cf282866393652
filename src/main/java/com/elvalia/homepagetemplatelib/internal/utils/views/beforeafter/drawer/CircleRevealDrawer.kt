/*
 * Runs a looping circular reveal. Two chained animators grow a circle from zero to half the view's
 * longer side and shrink it back, and each frame rebuilds a circular clip path and requests a
 * redraw. draw paints the inner layer, then the outer layer only outside that circle, each through
 * its own matrix followed by scaleMatrix. setup stores the bounds and the redraw callback, then
 * calls release to start the loop; prepare stops it.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.graphics.Region
import interpolator.SmoothInterpolator
import app.transition.TransitionState
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawWithMatrix
import kotlin.math.hypot
import kotlin.math.max

internal class CircleRevealDrawer : BeforeAfterDrawer {
    /**
     * Gates the hand-off in each end listener and blocks a second start in release.
     */
    private var running = false

    val viewRect = RectF()
    var invalidateCallback: (() -> Any?)? = null
    private var viewState: TransitionState.ZoomOutWithCircleMask? = null

    private val outerMatrix = Matrix()
    private val outerRect = RectF()
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val innerMatrix = Matrix()
    private val innerRect = RectF()
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val circleRect = RectF(0f, 0f, 0f, 0f)
    private val clipPath = Path()

    /**
     * Grows the radius after an 800 ms delay on every start, then hands off to circleInAnimator.
     */
    private val circleOutAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 800
        interpolator = SmoothInterpolator()
        startDelay = 800L

        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (running) {
                        circleInAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            }
        )
    }

    private val circleOutListener = CircleOutUpdateListener(
        this
    )

    /**
     * Shrinks the radius after a 1200 ms delay, then hands back, so one full cycle lasts 800 + 800
     * + 1200 + 800 = 3600 ms.
     */
    private val circleInAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 800
        startDelay = 1200L
        interpolator = SmoothInterpolator()

        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (running) {
                        circleOutAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }
        )
    }

    private val circleInListener = CircleInUpdateListener(
        this
    )

    val scaleMatrix = Matrix()

    private val tempMatrix = Matrix()

    /**
     * running is cleared first because cancel also reports onAnimationEnd, which would otherwise
     * start the partner animator again; release re-adds the update listeners removed here.
     */
    override fun prepare() {
        running = false
        circleInAnimator.removeAllUpdateListeners()
        circleOutAnimator.removeAllUpdateListeners()
        circleInAnimator.cancel()
        circleOutAnimator.cancel()
    }

    override fun release() {
        val viewRect = viewRect
        // Nothing starts until setup has accepted a ZoomOutWithCircleMask, and a repeat call while
        // running only recomputes matrices and ranges, so update listeners are never added twice.
        if (viewState == null) return
        val wasRunning = running
        running = true

        // Cover-fit scale, centred in the view
        val outerWidth = viewRect.width()
        val outerHeight = viewRect.height()
        val outerScale = max(outerWidth / 0f, outerHeight / 0f)
        val outerScaledSize = 0f * outerScale
        outerMatrix.set(
            Matrix().apply {
                setScale(outerScale, outerScale)
                postTranslate(-(outerScaledSize - outerWidth) / 2f, -(outerScaledSize - outerHeight) / 2f)
            }
        )
        outerRect.set(RectF(0f, 0f, 0f, 0f))

        val innerWidth = viewRect.width()
        val innerHeight = viewRect.height()
        val innerScale = max(innerWidth / 0f, innerHeight / 0f)
        val innerScaledSize = 0f * innerScale
        innerMatrix.set(
            Matrix().apply {
                setScale(innerScale, innerScale)
                postTranslate(-(innerScaledSize - innerWidth) / 2f, -(innerScaledSize - innerHeight) / 2f)
            }
        )
        innerRect.set(RectF(0f, 0f, 0f, 0f))

        // The ranges are recomputed from the current view bounds on every start: for a 1080x1920
        // view the radius runs from 0 to 960 and back to 0.
        circleOutAnimator.setFloatValues(0f, max(viewRect.width(), viewRect.height()) / 2f)
        circleInAnimator.setFloatValues(max(viewRect.width(), viewRect.height()) / 2f, 0f)

        with(scaleMatrix) {
            val maximumCircleDiameter = max(viewRect.width(), viewRect.height())
            val scale = 1f
            this.setScale(scale, scale, viewRect.centerX(), viewRect.centerY())
            invalidateCallback?.invoke()
        }
        if (wasRunning) return

        circleInAnimator.addUpdateListener(circleInListener)
        circleOutAnimator.addUpdateListener(circleOutListener)

        circleOutAnimator.start()
    }

    /**
     * Paints the inner layer fully, then the outer layer only outside the clip circle, so the
     * inner content shows through the circle; tempMatrix is reused on every frame.
     */
    override fun draw(canvas: Canvas) {
        val matrix = tempMatrix.apply {
            reset()
            set(innerMatrix)
            postConcat(scaleMatrix)
        }

        canvas.drawWithMatrix(null, matrix, innerPaint)

        val saveCount = canvas.save()

        try {
            // The path is still empty before the first frame, so nothing is clipped and the outer
            // layer covers everything.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE)

            matrix.apply {
                reset()
                set(outerMatrix)
                postConcat(scaleMatrix)
            }

            canvas.drawWithMatrix(null, matrix, outerPaint)
        } finally {
            // Restoring in finally removes the clip even if drawing throws, so later drawing on
            // this canvas is not clipped.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setup(
        parent: View,
        viewRect: RectF,
        viewState: TransitionState,
        invalidateRequested: UploadActionFunction
    ) {
        // Any other state type is ignored, and the earlier state, bounds and callback stay in
        // place.
        if (viewState !is TransitionState.ZoomOutWithCircleMask) return

        this.viewState = viewState
        this.viewRect.set(viewRect)
        this.invalidateCallback = invalidateRequested

        release()
    }

    /**
     * Builds a square of side 2r on the view centre, so the circle's radius is hypot(r, r) = r
     * times the square root of 2. At r = 960 that is about 1357.6, past the 1101.4 half-diagonal
     * of a 1080x1920 view, so the circle covers the whole view.
     */
    fun updateCircle(radius: Float) {
        circleRect.set(
            viewRect.centerX() - radius, viewRect.centerY() - radius,
            viewRect.centerX() + radius, viewRect.centerY() + radius
        )

        clipPath.reset()
        clipPath.addCircle(
            circleRect.centerX(), circleRect.centerY(),
            hypot(circleRect.width() / 2, circleRect.height() / 2), Path.Direction.CW
        )
    }
}
