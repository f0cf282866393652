/*
 * The multiple selection so far, with the least and most items it may hold, and whether the
 * selection type lets it be applied. Saved with the fragment's state across recreation.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedMediaListViewState(
    val selectedItems: List<SelectedMediaItemViewState>,
    val minCount: Int,
    val maxCount: Int,
    val isCompletable: Boolean = false
) : Parcelable {
    /** Applying needs a completable type and a count between minCount and maxCount. */
    fun canApply(): Boolean = isCompletable && selectedItems.size in minCount..maxCount
}
