/*
 * Shows a before/after transition by handing all drawing to a BeforeAfterDrawer chosen from the
 * TransitionState subtype. setViewState stores the state and its drawer, and onSizeChanged records
 * the view's bounds. Whichever of the two runs last sets up the drawer, so they can be called in
 * either order. Attach and detach events are forwarded to the current drawer, and onDraw draws
 * only through it.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.transition.TransitionState
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.BeforeAfterDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.BeforeAfterFadeDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.CircleRevealDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.SlideHalfAndContinueDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.SlideTransitionDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.ZoomAndSlideDrawer

internal class BeforeAfterImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var drawer: BeforeAfterDrawer? = null

    private var viewState: TransitionState? = null

    private val bounds = RectF()

    /**
     * Needs a state, a drawer and bounds with non-zero area. If any is missing it returns without
     * doing anything, and a later setViewState or size change tries again.
     */
    private fun refreshDrawer() {
        val currentViewState = viewState ?: return
        val currentDrawer = drawer ?: return
        if (bounds.isEmpty) {
            return
        }
        currentDrawer.setup(this, bounds, currentViewState, UploadActionFunction(this, 1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawer?.release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawer?.prepare()
    }

    /**
     * Until a state is set there is no drawer, so nothing beyond the view's default drawing
     * appears.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawer?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds always start at the origin, so a 400×300 view gets (0, 0, 400, 300).
        bounds.set(DEFAULT_VALUE.toFloat(), DEFAULT_VALUE.toFloat(), w.toFloat(), h.toFloat())
        refreshDrawer()
    }

    fun setViewState(viewState: TransitionState) {
        // The when is used as an expression without else, so the compiler requires every
        // TransitionState subtype to map to a drawer here.
        val drawer = when (viewState) {
            is TransitionState.ZoomAndSlideWithDivider -> ZoomAndSlideDrawer()
            is TransitionState.SlideHalfAndContinueWithDivider -> SlideHalfAndContinueDrawer()
            is TransitionState.SlideHalfAndBackWithDivider -> SlideTransitionDrawer()
            is TransitionState.ZoomOutWithCircleMask -> CircleRevealDrawer()
            is TransitionState.FadeInFadeOut -> BeforeAfterFadeDrawer()
            is TransitionState.MultipleImageFadeTransition -> MultipleImageFadeTransitionDrawer()
        }
        // Both fields are assigned before refreshDrawer, so setup always receives the matching
        // drawer and state.
        this.drawer?.prepare()
        this.drawer = drawer
        this.viewState = viewState
        refreshDrawer()
    }
    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
