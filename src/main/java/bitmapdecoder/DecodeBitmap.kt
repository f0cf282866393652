/*
 * Decodes an image file for editing at most maxSize pixels on its longer side: it measures the
 * file, subsamples by powers of two while that still leaves more than maxSize, decodes as
 * ARGB_8888 and scales the rest of the way down. Null when the file can't be decoded.
 */
package bitmapdecoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.max
import kotlin.math.roundToInt

fun decodeBitmap(maxSize: Int, path: String): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

    var sampleSize = 1
    while (max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSize) sampleSize *= 2

    val options = BitmapFactory.Options().apply {
        inSampleSize = sampleSize
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }
    val decoded = BitmapFactory.decodeFile(path, options) ?: return null
    val longer = max(decoded.width, decoded.height)
    if (longer <= maxSize) return decoded
    val scale = maxSize.toFloat() / longer
    return Bitmap.createScaledBitmap(decoded, (decoded.width * scale).roundToInt(), (decoded.height * scale).roundToInt(), true)
}
