/*
 * Returns a copy of a SoldeLia that points at a saved sampled image file, with its size
 * taken from the bitmap.
 */
package com.elvalia.haircolorlib.ui

import android.graphics.Bitmap
import android.util.Size
import java.io.File
import soldelia.SoldeLia

private fun SoldeLia.withSampledImage(
    savedPath: String,
    orgBitmap: Bitmap
): SoldeLia {
    return copy(
        sampledImage = File(savedPath),
        sampledImageSize = Size(orgBitmap.width, orgBitmap.height)
    )
}
