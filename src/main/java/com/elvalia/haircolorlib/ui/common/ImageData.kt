/*
 * Describes the dialog's image: none, an icon from a resource, or a photo with its own width and
 * height.
 */
package com.elvalia.haircolorlib.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ImageData : Parcelable {
    @Parcelize
    object None : ImageData()

    @Parcelize
    data class SquareImage(
        val imgResID: Int
    ) : ImageData()

    @Parcelize
    data class Photo(
        val imgResID: Int,
        val width: Int,
        val height: Int
    ) : ImageData()
}
