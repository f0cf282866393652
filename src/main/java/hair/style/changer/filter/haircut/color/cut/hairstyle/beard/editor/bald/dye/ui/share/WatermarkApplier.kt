/*
 * Puts the app's watermark on a picture before the share screen saves it (for users who are not
 * pro); the drawing is applyWatermark.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.content.Context
import android.graphics.Bitmap

class WatermarkApplier(val context: Context) {
    fun applyWatermark(rawBitmap: Bitmap): Bitmap? =
        hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.applyWatermark(rawBitmap, this)
}
