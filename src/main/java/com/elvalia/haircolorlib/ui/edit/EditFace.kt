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
) : Parcelable

@Parcelize
data class EditFaceState(
    val faces: List<EditFace> = emptyList()
) : Parcelable
