/*
 * Records an applied filter by passing it straight to addToUndoList.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.data.photoprocess.AppliedItem

internal suspend fun HairColorLibFragmentViewModel.addAppliedFilter(appliedFilter: AppliedItem.Filter) {
    addToUndoList(appliedFilter)
}
