/*
 * Commits the pending filter. It logs an apply event with the pending filter's ids, adds that
 * filter to the front of the applied history in the data store, and returns the UI to category
 * selection with no process running. It then makes the filtered bitmap the new base image.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import com.elvalia.facelib.ui.edit.EditUiState.State
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.onFilterApplyBody() {
    val currentSoldeLia = dataStore.data.first()
    val appliedFilterWithCategories = currentSoldeLia.appliedFilter

    ImageEventLogger.logEventWithValues(
        "editApply",
        "filterId" to appliedFilterWithCategories?.filterId,
        "variantId" to appliedFilterWithCategories?.variantId,
        "catId" to currentSoldeLia.selectedCategory
    )

    dataStore.updateData {
        // The new entry goes first, which keeps appliedFilters newest-first. If there is no
        // pending filter, listOfNotNull adds nothing.
        it.copy(
            appliedFilters = listOfNotNull(it.appliedFilter) + it.appliedFilters,
            appliedFilter = null
        )
    }

    uiStateFlow.update {
        it.copy(
            state = State.CategorySelection,
            process = null
        )
    }

    // The filtered result becomes the new base image
    bitmapStateFlow.update {
        it.copy(faceBitmap = it.filteredImage ?: it.faceBitmap, facePath = it.filteredImagePath ?: it.facePath, filteredImage = null, filteredImagePath = null)
    }
}
