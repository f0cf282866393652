/*
 * Round image view of the avatar screens: the image is drawn clipped to the largest circle that
 * fits the view. setImageResource with a padding (in dp) insets the picture inside that circle.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx

class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val circle = Path()

    fun setImageResource(resId: Int, padding: Int) {
        val inset = padding.dpToPx()
        setPadding(inset, inset, inset, inset)
        setImageResource(resId)
    }

    override fun onDraw(canvas: Canvas) {
        circle.reset()
        circle.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restore()
    }
}
