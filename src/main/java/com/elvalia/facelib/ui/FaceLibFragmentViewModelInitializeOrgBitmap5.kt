/*
 * Points a SoldeLia at the saved sampled image and records the original bitmap's width and
 * height as the sampled size.
 */
package com.elvalia.facelib.ui

import android.graphics.Bitmap
import android.util.Size
import app.datastore2.SoldeLia
import java.io.File

private fun initializeOrgBitmap5(
    savedPath: String,
    orgBitmap: Bitmap,
    soldeLia: SoldeLia
): SoldeLia {
    // Builds only a File handle and does not check that the path exists.
    val sampledImage = File(savedPath)

    return soldeLia.copy(
        sampledImage = sampledImage,
        sampledImageSize = Size(orgBitmap.width, orgBitmap.height),
    )
}
