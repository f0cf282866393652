/*
 * Draws a given bitmap onto the canvas fixed at construction, using the crop view's current image
 * matrix and fill paint.
 */
package facecrop

import android.graphics.Bitmap
import android.graphics.Canvas
import com.elvalia.cosplaylib.facecrop.FaceCropView

class FaceCropBitmapDrawer(private val canvas: Canvas, private val cropView: FaceCropView) :
    (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        canvas.drawBitmap(bitmap, cropView.imageMatrix, cropView.fillPaint)
    }
}
