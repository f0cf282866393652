/*
 * Draws either one bitmap filling the whole view or two bitmaps side by side, each filling half,
 * using center-crop scaling so that the images cover their area without distortion. The source
 * from setData and the size from onSizeChanged both feed updateMatrices, which turns them into
 * rects and matrices that onDraw only reads. The matrices are computed only when both a source and
 * non-empty bounds exist, so whichever of the two arrives last does the real work.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class MultipleHorizontalImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Null until setData is called; while null, onDraw draws nothing and updateMatrices returns at
     * once.
     */
    private var data: BitmapSource? = null

    /**
     * The view's area in its own coordinates, set in onSizeChanged; it is empty before the first
     * layout, which also makes updateMatrices return early.
     */
    private val bounds = RectF()
    private val singleMatrix = Matrix()

    /**
     * These halves of bounds both place the two bitmaps and clip them in onDraw, so they must be
     * recomputed whenever bounds change.
     */
    private val leftRect = RectF()
    private val rightRect = RectF()

    private val leftMatrix = Matrix()
    private val rightMatrix = Matrix()

    /**
     * Computes center-crop transforms: each bitmap is scaled by the larger of the two fit ratios,
     * so it covers its target rect, and is then centered so the overflow is cut equally from both
     * sides.
     */
    private fun updateMatrices() {
        val localData = data ?: return
        if (bounds.isEmpty) return

        when (localData) {
            is BitmapSource.DoubleBitmap -> {
                // The split is at half the width, so each half has the view's full height and half
                // its width.
                leftRect.set(
                    bounds.left,
                    bounds.top,
                    bounds.width() / 2 + bounds.left,
                    bounds.bottom
                )
                rightRect.set(
                    bounds.width() / 2 + bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
                )

                val leftBitmap = localData.leftBitmap
                val leftBitmapWidth = leftBitmap.width.toFloat()
                val leftBitmapHeight = leftBitmap.height.toFloat()

                // Taking the larger ratio covers the rect. For example, with a 500x500 half and a
                // 400x200 bitmap, max(1.25, 2.5) = 2.5 scales the bitmap to 1000x500.
                val leftScale = maxOf(
                    leftRect.width() / leftBitmapWidth,
                    leftRect.height() / leftBitmapHeight
                )

                // A negative offset centers the overflow: (500 - 1000) / 2 = -250 for the example
                // above, so the bitmap spans x -250..750 and dy = 0.
                val leftDeltaX =
                    (leftRect.width() - leftBitmapWidth * leftScale) / 2f + leftRect.left
                val leftDeltaY =
                    (leftRect.height() - leftBitmapHeight * leftScale) / 2f + leftRect.top

                // The scale is applied first and the translation after it, so the offsets stay in
                // view pixels and are not themselves scaled.
                leftMatrix.setScale(leftScale, leftScale)
                leftMatrix.postTranslate(leftDeltaX, leftDeltaY)

                val rightBitmap = localData.rightBitmap
                val rightBitmapWidth = rightBitmap.width.toFloat()
                val rightBitmapHeight = rightBitmap.height.toFloat()

                val rightScale = maxOf(
                    rightRect.width() / rightBitmapWidth,
                    rightRect.height() / rightBitmapHeight
                )

                val rightDeltaX =
                    (rightRect.width() - rightBitmapWidth * rightScale) / 2f + rightRect.left
                val rightDeltaY =
                    (rightRect.height() - rightBitmapHeight * rightScale) / 2f + rightRect.top

                rightMatrix.setScale(rightScale, rightScale)
                rightMatrix.postTranslate(rightDeltaX, rightDeltaY)
            }

            is BitmapSource.SingleBitmap -> {
                val bitmap = localData.bitmap
                val bitmapWidth = bitmap.width.toFloat()
                val bitmapHeight = bitmap.height.toFloat()
                // A zero-sized bitmap would divide by zero in the ratios, so the previous
                // singleMatrix is kept.
                if (bitmapWidth == 0f || bitmapHeight == 0f) {
                    return
                }

                // With 1000x500 bounds and a 200x200 bitmap, max(5, 2.5) = 5 gives 1000x1000, then
                // dx = 0 and dy = (500 - 1000) / 2 = -250.
                val scale = maxOf(
                    bounds.width() / bitmapWidth,
                    bounds.height() / bitmapHeight
                )

                val dx = (bounds.width() - bitmapWidth * scale) / 2f + bounds.left
                val dy = (bounds.height() - bitmapHeight * scale) / 2f + bounds.top

                singleMatrix.setScale(scale, scale)
                singleMatrix.postTranslate(dx, dy)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        data?.let { localData ->
            when (localData) {
                is BitmapSource.DoubleBitmap -> {
                    // Each half is drawn into its own layer bounded by its rect
                    val leftLayer = canvas.saveLayer(leftRect, null)
                    // The center-cropped bitmap overflows its half (-250..750 in the example), and
                    // restoring the layer drops everything outside leftRect so that it does not
                    // cover the right half.
                    canvas.drawBitmap(localData.leftBitmap, leftMatrix, paint)
                    canvas.restoreToCount(leftLayer)

                    val rightLayer = canvas.saveLayer(rightRect, null)
                    canvas.drawBitmap(localData.rightBitmap, rightMatrix, paint)
                    canvas.restoreToCount(rightLayer)
                }

                is BitmapSource.SingleBitmap -> {
                    canvas.drawBitmap(localData.bitmap, singleMatrix, paint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds start at 0,0 because onDraw works in the view's local coordinates.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())

        updateMatrices()
        invalidate()
    }

    /**
     * When this is called before layout, updateMatrices returns early and onSizeChanged computes
     * the matrices later.
     */
    fun setData(data: BitmapSource) {
        this.data = data

        updateMatrices()
        invalidate()
    }

    /**
     * A sealed type with two cases lets the when blocks in updateMatrices and onDraw cover every
     * source without an else branch.
     */
    sealed class BitmapSource {
        data class SingleBitmap(val bitmap: Bitmap) : BitmapSource() {
            override fun toString(): String = "Single(bitmap=$bitmap)"
        }

        data class DoubleBitmap(val leftBitmap: Bitmap, val rightBitmap: Bitmap) : BitmapSource() {
            override fun toString(): String =
                "Double(leftBitmap=$leftBitmap, rightBitmap=$rightBitmap)"
        }
    }
}
