/*
 * Decodes an image file at a reduced size: the sample size is the largest power of two that keeps
 * both sides at or above the requested size.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object SampledBitmapDecoder {

    fun decodeSampled(requiredSize: Int, filePath: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= requiredSize && bounds.outHeight / (sampleSize * 2) >= requiredSize) {
            sampleSize *= 2
        }
        return BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}
