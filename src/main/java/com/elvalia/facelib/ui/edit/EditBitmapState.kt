/*
 * The face editor's images and where each is saved: the original photo, the photo with the
 * filters applied so far (shown), and the pending result of the selected filter (shown over it
 * while a filter is picked). Bitmaps are not kept across a restart; the paths are, and the images
 * are loaded back from them.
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
    val filteredImagePath: String? = null
) : Parcelable {

    @IgnoredOnParcel
    val currentBitmap: Bitmap? get() = faceBitmap ?: orgBitmap

    @IgnoredOnParcel
    val previewBitmap: Bitmap? get() = filteredImage ?: currentBitmap

    /** The face editor draws nothing over its image. */
    @IgnoredOnParcel
    val maskBitmap: Bitmap? get() = null
}
