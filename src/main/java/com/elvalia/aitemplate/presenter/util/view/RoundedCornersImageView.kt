/*
 * An image view that clips everything it draws to a rectangle whose four corners can each have a
 * different radius. The size callback records the view's bounds and the setters record the radii,
 * and each of these rebuilds one shared clip path. The draw step clips the canvas to that path
 * before the image itself is drawn.
 */
package com.elvalia.aitemplate.presenter.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedCornersImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * All radii start at zero, so until a setter runs, the path is a plain rectangle covering the
     * bounds.
     */
    private var topLeftRadius: Float = 0.0f
    private var topRightRadius: Float = 0.0f
    private var bottomLeftRadius: Float = 0.0f
    private var bottomRightRadius: Float = 0.0f
    private val clipPath = Path()
    private val bounds: RectF = RectF()
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Updates the clipping path based on the corner radii.
     */
    private fun updateClipPath() {
        clipPath.reset()
        // addRoundRect takes eight values, an x and y radius per corner, clockwise from top-left.
        // Repeating each radius gives circular corners, and the order puts bottom-right before
        // bottom-left.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius, // Top-left
            topRightRadius, topRightRadius, // Top-right
            bottomRightRadius, bottomRightRadius, // Bottom-right
            bottomLeftRadius, bottomLeftRadius // Bottom-left
        )
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        clipPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and restoring keeps the clip limited to this view's own content, so drawing after
        // the restore is not clipped.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Setters called before layout build the path on empty bounds, so this rebuild at the real
        // size is what makes the clip match the view.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }

    /**
     * Set the corner radius for all corners.
     */
    fun setCornerRadius(radius: Float = 0f) {
        topLeftRadius = radius
        topRightRadius = radius
        bottomLeftRadius = radius
        bottomRightRadius = radius
        updateClipPath()
        // Rebuilding the path alone does not redraw the view, so invalidate is needed for the new
        // radii to show.
        invalidate()
    }

    /**
     * Set individual corner radii.
     */
    fun setCornerRadius(
        topLeft: Float = 0f,
        topRight: Float = 0f,
        bottomLeft: Float = 0f,
        bottomRight: Float = 0f
    ) {
        topLeftRadius = topLeft
        topRightRadius = topRight
        bottomLeftRadius = bottomLeft
        bottomRightRadius = bottomRight
        updateClipPath()
        invalidate()
    }

}
