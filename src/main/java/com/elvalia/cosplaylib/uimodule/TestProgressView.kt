/*
 * The tiled progress bar of TiledProgressView: a row of ten tiles that fills from the start as
 * progress (0 to 100) grows; the tile the progress ends in is filled in part.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.R

class TestProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    private val tilePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE0E0E0.toInt() }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.cosplaylib_colorPrimary)
    }

    override fun onDraw(canvas: Canvas) {
        val gap = height / 4f
        val tile = (width - gap * (TILES - 1)) / TILES
        val filled = progress / 100f * TILES
        for (i in 0 until TILES) {
            val left = i * (tile + gap)
            canvas.drawRect(left, 0f, left + tile, height.toFloat(), tilePaint)
            val part = (filled - i).coerceIn(0f, 1f)
            if (part > 0f) canvas.drawRect(left, 0f, left + tile * part, height.toFloat(), fillPaint)
        }
    }

    private companion object {
        const val TILES = 10
    }
}
