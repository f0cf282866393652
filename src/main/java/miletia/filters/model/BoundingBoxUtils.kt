/*
 * Scales a BoundingBox given as fractions of the image into a pixel RectF; for example, left 0.25
 * and width 0.5 at width 400 give left 100 and right 300.
 */
package miletia.filters.model

import android.graphics.RectF
import android.util.Size

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.BoundingBox

fun BoundingBox.toRectF(size: Size): RectF {
    return RectF(
        /*left = */left * size.width,
        /*top = */top * size.height,
        /*right = */(left + width) * size.width,
        /*bottom = */(top + height) * size.height
    )
}
