/*
 * A face found on the photo: its id, its box in the photo's pixels, and whether it is the one
 * being coloured; EditFaceState holds them all.
 */
package com.elvalia.haircolorlib.ui.edit

import android.graphics.RectF
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditFace(
    val faceId: String,
    val boundingBox: RectF,
    var isSelected: Boolean
) : Parcelable {
    /** The box and the flag under the names the edit view draws and taps them by. */
    val face: RectF get() = boundingBox

    var selected: Boolean
        @JvmName("selectedFlag") get() = isSelected
        @JvmName("selectFlag") set(value) { isSelected = value }
}

@Parcelize
data class EditFaceState(
    val faces: List<EditFace> = emptyList()
) : Parcelable
