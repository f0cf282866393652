/*
 * One slot of the multiple-selection strip: a picked item with its own id (the same uri may be
 * picked twice), or an empty placeholder slot, with an empty uri, still to be filled.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val extra: Long?
) : Parcelable {
    /** What the strip loads into the slot's thumbnail. */
    val media: Uri get() = uri

    fun isEmpty(): Boolean = uri == Uri.EMPTY
}
