/*
 * Builds the shareable image by drawing the source bitmap onto a new ARGB_8888 bitmap of the same
 * size, then drawing a scaled watermark resource over its bottom-right corner.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R

/**
 * Returns a copy of [rawBitmap] with the watermark drawn in its bottom-right corner,
 * or null if the watermark drawable could not be decoded.
 */
internal fun applyWatermark(
    rawBitmap: Bitmap,
    watermarkApplier: WatermarkApplier,
): Bitmap? {
    val resultBitmap = Bitmap.createBitmap(rawBitmap.width, rawBitmap.height, Bitmap.Config.ARGB_8888)

    val resources = watermarkApplier.context.resources
    val bitmapOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = false
        // The resource is decoded at half its width and height. The scale below is based on the
        // decoded width, so the final watermark size does not depend on this sample size.
        inSampleSize = 2
    }
    val watermarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.hairapp_watermark, bitmapOptions)
        ?: return null

    // The watermark ends up 30% of the image width. For a 1000 px wide image, it is 300 px wide,
    // sits 40 px from the right edge and 30 px from the bottom. Its height keeps the decoded
    // aspect ratio.
    val watermarkScale = rawBitmap.width * 0.3f / watermarkBitmap.width
    val margin = rawBitmap.width * 0.03f
    val rightEdgeMargin = rawBitmap.width * 0.04f
    val watermarkMatrix = Matrix().apply {
        setScale(watermarkScale, watermarkScale)
        // Scaling is applied first and the translation after it, so the offsets are measured in
        // output pixels, not in watermark pixels.
        postTranslate(
            rawBitmap.width - watermarkBitmap.width * watermarkScale - rightEdgeMargin,
            rawBitmap.height - watermarkBitmap.height * watermarkScale - margin
        )
    }

    val rawBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val watermarkBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    val canvas = Canvas(resultBitmap)
    canvas.drawBitmap(rawBitmap, 0f, 0f, rawBitmapPaint)
    canvas.drawBitmap(watermarkBitmap, watermarkMatrix, watermarkBitmapPaint)

    return resultBitmap
}
