/*
 * Draws a row of equal-width rounded bars separated by a fixed gap, one per step, and fills the
 * active bar with a different color. Both setData and onSizeChanged lead into rebuildSteps, so the
 * calls can come in either order and whichever comes last builds the rectangles. rebuildSteps
 * needs a nonzero size and a nonzero step count. onDraw only paints the cached list and does no
 * layout.
 */
package com.elvalia.surveylib.ui.view.step

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import geometry.step.StepData
import resource.ids.SurveyColors
import resource.ids.SurveyDimens
import res.SurveyInts

class StepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val passivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = resources.getColor(SurveyColors.surveylib_step_passive_bg_color)
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = resources.getColor(SurveyColors.surveylib_step_active_bg_color)
    }

    private val cornerRadius = resources.getDimensionPixelSize(SurveyDimens.surveylib_step_height) * 1f
    private val stepSpace = resources.getDimensionPixelSize(SurveyDimens.surveylib_step_space) * 1f

    //view width
    private var width = 0F
    //view height
    private var height = 0F

    //steps count
    private var stepCount = 0
    //index of active step
    private var activeIndex = 0

    //calculated rects data of steps
    private val steps = ArrayList<StepData>()

    init {
        // The horizontal scale comes from an integer resource and applies to the whole drawn row.
        scaleX = resources.getInteger(SurveyInts.surveylib_stepview_scaleX) * 1f
    }

    override fun onDraw(canvas: Canvas) {
        steps.forEach { step ->
            val isActive = step.isActive
            val rect = step.bounds

            // Each step picks its color from the flag stored at build time, not from the current
            // activeIndex.
            val backgroundPaint = if (isActive) activePaint else passivePaint
            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                backgroundPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        width = w * 1F
        height = h * 1F

        rebuildSteps()
    }

    private fun rebuildSteps() {
        // Before the first layout the size is zero, so building waits until onSizeChanged supplies
        // it.
        if (width == 0F || height == 0F) return

        if (stepCount == 0) return

        // Skips the work when the cached list already holds stepCount entries built for the
        // current size and active index, which leaves the existing rects and active flags as they are.
        if (stepCount == steps.size &&
            steps.last().bounds.right == width &&
            steps.last().bounds.bottom == height &&
            steps.indexOfFirst { it.isActive } == activeIndex
        ) return

        steps.clear()

        // The gaps are subtracted first and the rest is split evenly, e.g. width 300, 3 steps,
        // space 6: (300 - 2*6) / 3 = 96.
        val stepWidth = (width - (stepCount - 1) * stepSpace) / (1F * stepCount)

        for (index in 0 until stepCount) {
            val leftBase = index * stepWidth
            // Each bar is offset by the widths and gaps before it, e.g. index 1 spans 102 to 198
            // and index 2 spans 204 to 300, ending at the full width.
            val left = leftBase + index * stepSpace
            val top = 0F
            val right = left + stepWidth
            val bottom = height

            val rect = RectF(left, top, right, bottom)
            val isActive = index == activeIndex
            steps.add(StepData(isActive, rect))
        }

        // Requests a redraw so onDraw paints the new rectangles.
        invalidate()
    }

    /**
     * Stores both values and then tries a rebuild; if the view is not measured yet, the build
     * happens later in onSizeChanged.
     */
    fun setData(newStepCount: Int, newActiveIndex: Int) {
        stepCount = newStepCount
        activeIndex = newActiveIndex

        rebuildSteps()
    }
}
