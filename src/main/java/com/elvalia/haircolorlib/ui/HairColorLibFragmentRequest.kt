/*
 * What the hair-colour editor is opened with: the photo's path, where it came from and the
 * session's id; the editor reads them as orgImagePath, imageSource and imageId.
 */
package com.elvalia.haircolorlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HairColorLibFragmentRequest(
    val pathOfOriginalImage: String,
    val source: String,
    val pushId: String
) : Parcelable {
    val orgImagePath: String get() = pathOfOriginalImage
    val imageSource: String get() = source
    val imageId: String get() = pushId
}
