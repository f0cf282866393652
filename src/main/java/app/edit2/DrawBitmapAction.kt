/*
 * Callback that draws each bitmap it receives onto one fixed canvas, using the edit view's fit
 * matrix and fill paint.
 */
package app.edit2

import android.graphics.Bitmap
import android.graphics.Canvas

import com.elvalia.facelib.ui.edit.EditView

import app.callback.OneArgCallback

class DrawBitmapAction constructor(
    val canvas: Canvas,
    val editView: EditView
) : OneArgCallback<Any, Any> {

    override operator fun invoke(o: Any): Any {
        // The cast throws unless the argument is a Bitmap.
        val it = o as Bitmap
        canvas.drawBitmap(it, editView.fitMatrix, editView.fillPaint )
        return Unit
    }

}
