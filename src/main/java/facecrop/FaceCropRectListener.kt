/*
 * On a crop rectangle change, redraws the crop view and rechecks its conditions, ignoring the
 * passed rect.
 */
package facecrop

import android.graphics.RectF
import com.elvalia.cosplaylib.facecrop.FaceCropView

class FaceCropRectListener(private val cropView: FaceCropView) : (RectF) -> Unit {

    override fun invoke(rect: RectF) {
        cropView.invalidate()
        cropView.checkConditions()
    }
}
