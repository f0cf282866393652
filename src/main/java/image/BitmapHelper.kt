/*
 * Scales bitmaps into square frames and writes them to disk as size-limited WebP data.
 * fitIntoSquare keeps the aspect ratio and centers the scaled image in a new square bitmap.
 * saveCompressedBitmap encodes repeatedly at a fixed quality. Each time the output is too large,
 * it shrinks the picture inside the caller's bitmap in place. It then writes the last encoding to
 * the file. The bitmap passed to saveCompressedBitmap is therefore changed, not copied.
 */
package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class BitmapHelper(val context: Context) {

    /** Writes the bitmap to the file, compressed to at most maxsize bytes. */
    fun saveCompressedBitmap(bitmap: Bitmap, file: File, maxsize: Long) = saveCompressedBitmap(this, bitmap, file, maxsize)

    companion object {
        @JvmStatic
        fun fitIntoSquare(bitmapIn: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            // Only square targets are accepted, and unequal sizes throw before any bitmap is
            // allocated.
            if (newWidth != newHeight) {
                throw IllegalArgumentException("new bitmap size must be equal ($newWidth, $newHeight)")
            }

            //--- this is output
            val bitmapOut = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmapOut)

            val matrix = Matrix()

            // The smaller ratio makes the whole input fit. For example, 200x100 into 100x100 gives
            // min(0.5, 1.0) = 0.5, so the image is drawn at 100x50.
            val imageScale = min(bitmapOut.width.toFloat() / bitmapIn.width.toFloat(), bitmapOut.height.toFloat() / bitmapIn.height.toFloat())

            // Half the leftover space on each axis centers the image: for the 200x100 example, dx
            // = (100 - 100) / 2 = 0 and dy = (100 - 50) / 2 = 25.
            val imageDx = (bitmapOut.width - bitmapIn.width * imageScale) / 2
            val imageDy = (bitmapOut.height - bitmapIn.height * imageScale) / 2

            matrix.setScale(imageScale, imageScale)
            // postTranslate applies after the scale, so the offsets are in output pixels, not
            // input pixels.
            matrix.postTranslate(imageDx, imageDy)
            canvas.drawBitmap(bitmapIn, matrix, null)

            // The shadow matrix is computed but never drawn
            val shadowSize = 8.toFloat()
            val matrix2 = Matrix()
            val shadowScale = min(
                (bitmapOut.width.toFloat() - shadowSize * 2) / bitmapIn.width.toFloat(),
                (bitmapOut.height.toFloat() - shadowSize * 2) / bitmapIn.height.toFloat()
            )

            val shadowDx =
                shadowSize + (bitmapOut.width.toFloat() - shadowSize * 2 - bitmapIn.width.toFloat() * shadowScale) / 2
            val sshadowDy =
                shadowSize + (bitmapOut.height.toFloat() - shadowSize * 2 - bitmapIn.height.toFloat() * shadowScale) / 2

            matrix2.preScale(shadowScale, shadowScale)
            matrix2.postTranslate(shadowDx, sshadowDy)

            return bitmapOut
        }

        @JvmStatic
        fun saveCompressedBitmap(helper: BitmapHelper, bitmap: Bitmap, file: File, maxsize: Long) {
            val dir = file.parentFile
            // The byte limit is an eighth of maxsize, so maxsize 800000 allows at most 100000
            // encoded bytes.
            val MAX_IMAGE_SIZE: Long = maxsize / 8
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // An existing file is removed first, so the new data never mixes with old content.
            if (file.exists()) {
                file.delete()
            }

            var out: FileOutputStream? = null
            try {
                var streamLength: Long
                var streamreturn: ByteArrayOutputStream

                // The stream is opened before encoding starts. If encoding throws, the file stays
                // created but empty.
                out = FileOutputStream(file)

                val compressQuality = 75
                // The loop re-encodes until the result fits. Because compressQuality never
                // changes, only the shrinking picture reduces the size.
                do {
                    streamreturn = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.WEBP, compressQuality, streamreturn)
                    val byteArray = streamreturn.toByteArray()
                    streamLength = byteArray.size.toLong()
                    if (streamLength > MAX_IMAGE_SIZE) {
                        // Shrink the content by 40px and redraw it centered on the cleared bitmap
                        val bitmapResize =
                            Bitmap.createScaledBitmap(bitmap, bitmap.width - 40, bitmap.height - 40, true)

                        // Drawing onto the input bitmap requires it to be mutable, or Canvas
                        // throws. The caught exception then leaves the file empty.
                        val canvas = Canvas(bitmap)
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        // Offsetting by half of the 40px shrink centers the content, leaving a
                        // 20px transparent border on each side. Later passes shrink the bordered
                        // image again, so the border grows. Once the bitmap is 40px or smaller on
                        // a side, createScaledBitmap throws.
                        val downScale = 40 / 2.0f
                        canvas.drawBitmap(
                            bitmapResize,
                            downScale.toFloat(),
                            downScale.toFloat(),
                            null
                        )
                    }
                } while (streamLength > MAX_IMAGE_SIZE)

                // Only the final, fitting encoding is written, and earlier passes are discarded.
                val save = streamreturn.toByteArray()
                out.write(save)
                out.flush()
                out.close()
            } catch (e: Exception) {
                // Every failure, including directory, encoding and write errors, is printed, the
                // stream is closed and the error is thrown on, so the caller does not go on as if
                // the file were saved.
                e.printStackTrace()
                try {
                    out?.close()
                } catch (ignored: Exception) {
                }
                throw e
            }
        }
    }
}
