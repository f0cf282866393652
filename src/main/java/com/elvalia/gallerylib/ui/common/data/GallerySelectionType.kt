/*
 * How the gallery picks: Single returns one photo as soon as it is tapped; Multiple collects
 * between minSelectionLimit and maxSelectionLimit photos, starting from the obligatory ones, and
 * returns them when the user applies. Passed to GalleryFragment under KEY_GALLERY_SELECTION_TYPE.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionType : Parcelable {

    @Parcelize
    data class Single(
        val showSelectionViews: Boolean = false,
        val layoutOrder: LayoutOrder = LayoutOrder.ACTIONS_FIRST
    ) : GallerySelectionType()

    @Parcelize
    data class Multiple(
        val minSelectionLimit: Int,
        val maxSelectionLimit: Int,
        val obligatoryMediaUriDataList: List<MediaUriData>,
        val isConfirmable: Boolean
    ) : GallerySelectionType() {
        val minCount: Int get() = minSelectionLimit
        val maxCount: Int get() = maxSelectionLimit
        val mediaUris: List<MediaUriData> get() = obligatoryMediaUriDataList
    }

    /** Only a confirmable multiple selection can be completed with the apply action. */
    fun isCompletable(): Boolean = this is Multiple && isConfirmable
}
