/*
 * Draws a vertical stack of equal-height colored bars separated by a fixed gap. Each bar is filled
 * with one color, outlined in black, and rounded only on one chosen side. setColors converts hex
 * strings to color ints, records the rounded side and requests a redraw. onDraw then divides the
 * available height among the stored colors. Until setColors gets a non-empty list, the view draws
 * nothing.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class AiTemplateCustomPaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /**
     * Parsed colors, one bar per entry from top to bottom; an empty list makes onDraw return
     * before drawing.
     */
    private var colors: List<Int> = emptyList()
    /**
     * Radius in raw pixels, not converted from dp, used for both corners on the rounded side.
     */
    private val cornerRadius = 100f
    private var side = RoundedSide.RIGHT

    enum class RoundedSide {
        LEFT, RIGHT
    }

    /**
     * Vertical gap between bars: 4dp converted to pixels for this screen's density.
     */
    private val spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        resources.displayMetrics
    )

    /**
     * Outline thickness of 1dp in pixels. Bars are inset by half of it, so the stroke, which is
     * centered on the edge, stays inside the view.
     */
    private val strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1f,
        resources.displayMetrics
    )

    init {
        strokePaint.color = Color.BLACK
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth

        // The divider's color is set per bar in onDraw.
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (colors.isEmpty()) return

        val height = getHeight().toFloat() - strokeWidth
        val width = getWidth().toFloat() - strokeWidth

        // Gaps fall only between bars. With a 100px view, a 2px stroke, 8px spacing and three
        // colors, height is 98 and each bar is (98 - 16) / 3 ≈ 27.3px.
        val rectHeight = (height - (spacing * (colors.size - 1))) / colors.size
        val radius = cornerRadius

        colors.forEachIndexed { index, color ->
            fillPaint.color = color
            dividerPaint.color = color
            path.reset()

            // Each bar starts after the bars and gaps above it. In the same example, bar 0 starts
            // at 1 and bar 1 at 1 + 35.3 = 36.3.
            val top = index * (rectHeight + spacing) + strokeWidth / 2
            val rect = RectF(
                strokeWidth / 2,
                top,
                width + strokeWidth / 2,
                top + rectHeight
            )

            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. LEFT therefore rounds the two left corners and RIGHT the two
            // right ones.
            val radii = when (side) {
                RoundedSide.LEFT -> floatArrayOf(
                    radius, radius,
                    0f, 0f,
                    0f, 0f,
                    radius, radius
                )
                RoundedSide.RIGHT -> floatArrayOf(
                    0f, 0f,
                    radius, radius,
                    radius, radius,
                    0f, 0f
                )
            }

            path.addRoundRect(rect, radii, Path.Direction.CW)

            canvas.drawPath(path, fillPaint)
            canvas.drawPath(path, strokePaint)

            // Draw divider only on the inner (square) side
            if (side == RoundedSide.LEFT) {
                // Drawn in the bar's own color over the black stroke on the square edge, and inset
                // by half a stroke at each end, so that edge shows the fill color instead of the
                // outline.
                canvas.drawLine(
                    rect.right,
                    rect.top + strokeWidth / 2,
                    rect.right,
                    rect.bottom - strokeWidth / 2,
                    dividerPaint
                )
            } else {
                canvas.drawLine(
                    rect.left,
                    rect.top + strokeWidth / 2,
                    rect.left,
                    rect.bottom - strokeWidth / 2,
                    dividerPaint
                )
            }
        }
    }

    /**
     * Replaces all colors at once and sets the rounded side; invalidate then schedules onDraw with
     * the new values.
     */
    fun setColors(hexColors: List<String>, side: RoundedSide) {
        colors = hexColors.map { hex ->
            val cleanHex = hex.removePrefix("#") // Remove a leading hash
            // Stripping and re-adding the hash accepts both "FF0000" and "#FF0000". A string
            // Color.parseColor rejects becomes one black bar instead of failing the whole list.
            try {
                Color.parseColor("#$cleanHex") // Add hash and parse
            } catch (e: IllegalArgumentException) {
                Color.BLACK // fallback
            }
        }
        this.side = side
        invalidate()
    }
}
