/*
 * The face editor's images and where each is saved: the original photo, the image this face's
 * edits start from (the original, or the photo with an earlier face's edits saved), the photo with
 * the filters applied so far, and the pending result of the selected filter. The edit view draws
 * the original with the edit over it, so a long press shows the original alone. Bitmaps are not
 * kept across a restart; the paths are, and the images are loaded back from them.
 */
package com.elvalia.facelib.ui.edit

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class EditBitmapState(
    val orgBitmap: @RawValue Bitmap? = null,
    val orgImagePath: String? = null,
    val faceBitmap: @RawValue Bitmap? = null,
    val facePath: String? = null,
    val filteredImage: @RawValue Bitmap? = null,
    val filteredImagePath: String? = null,
    val sourceBitmap: @RawValue Bitmap? = null,
    val sourceBitmapPath: String? = null
) : Parcelable {

    /** The edit so far (the pending result, else the applied filters' image); null while the photo is unchanged. */
    @IgnoredOnParcel
    val changedBitmap: Bitmap? get() = (filteredImage ?: faceBitmap)?.takeIf { it !== orgBitmap }

    @IgnoredOnParcel
    val filteredBitmap: Bitmap? get() = changedBitmap

    @IgnoredOnParcel
    val currentBitmap: Bitmap? get() = orgBitmap

    @IgnoredOnParcel
    val previewBitmap: Bitmap? get() = orgBitmap

    @IgnoredOnParcel
    val maskBitmap: Bitmap? get() = changedBitmap
}
