/*
 * On reset, copies the crop box into the reference rectangle, rechecks conditions and redraws; the
 * passed rect is ignored.
 */
package facecrop

import android.graphics.RectF
import com.elvalia.cosplaylib.facecrop.FaceCropView

class FaceCropResetListener(
    private val cropView: FaceCropView
) : (RectF) -> Unit {

    override fun invoke(rect: RectF) {
        cropView.referenceRect.set(cropView.cropBox)
        cropView.checkConditions()
        cropView.invalidate()
    }

}
