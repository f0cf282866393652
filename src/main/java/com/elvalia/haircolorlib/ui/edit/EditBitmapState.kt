/*
 * The hair-colour editor's images: the photo before the colour and the coloured result drawn over
 * it, each with the path it is saved under.
 */
package com.elvalia.haircolorlib.ui.edit

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class EditBitmapState(
    val beforeBitmap: @RawValue Bitmap? = null,
    val beforeBitmapPath: String? = null,
    val afterBitmap: @RawValue Bitmap? = null,
    val afterBitmapPath: String? = null
) : Parcelable {
    /** The paths under the names the screen's save reads them by. */
    val beforePath: String? get() = beforeBitmapPath

    val afterPath: String? get() = afterBitmapPath
}
