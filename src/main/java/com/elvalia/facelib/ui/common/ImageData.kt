/*
 * Describes which image the dialog shows, if any: a photo with its aspect ratio, a square icon, or
 * nothing. Each variant is parcelable so it fits in the arguments bundle.
 */
package com.elvalia.facelib.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

abstract class ImageData : Parcelable {

    @Parcelize
    data class Photo(val imgResID:Int, val width:Int, val height:Int) : ImageData()

    @Parcelize
    data class SquareImage(val imgResID:Int) : ImageData()

    @Parcelize
    object None : ImageData()

}
