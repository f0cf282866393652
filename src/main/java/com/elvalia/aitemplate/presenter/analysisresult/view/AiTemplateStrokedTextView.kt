/*
 * Draws text with an outline by painting it twice each frame: first as a stroke in the outline
 * color, then as a normal fill in the original text color on top. Outline color and width come
 * from XML attributes when present.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.StyleableResource

class AiTemplateStrokedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Used when the view is created without attributes; with attributes but no strokeColor set,
     * black is used instead.
     */
    @JvmField
    var strokeColor: Int = Color.WHITE

    @JvmField
    var strokeWidth: Float = 4f

    init {
        // Stand-alone paint; drawing itself uses the view's own paint in onDraw
        val paint = Paint()
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                StyleableResource.AiTemplateLibOutlineTextView,
            )
            strokeColor = attributes.getColor(
                StyleableResource.AiTemplateLibOutlineTextView_strokeColor,
                Color.BLACK
            )
            // getDimension converts the XML dimension to pixels, while the 4f fallback is already
            // in pixels.
            strokeWidth = attributes.getDimension(StyleableResource.AiTemplateLibOutlineTextView_strokeWidth, 4f)

            attributes.recycle()
        }

        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeMiter = 10f
            strokeWidth = this@AiTemplateStrokedTextView.strokeWidth
            color = strokeColor
        }
    }

    /**
     * The fill pass runs second so it covers the inner half of the stroke, leaving only the outer
     * edge visible as the outline.
     */
    override fun onDraw(canvas: Canvas) {
        val textColor = currentTextColor
        setTextColor(strokeColor)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        super.onDraw(canvas)
        // Without restoring the saved color, later frames and currentTextColor would report the
        // outline color as the text color.
        setTextColor(textColor)
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }
}
