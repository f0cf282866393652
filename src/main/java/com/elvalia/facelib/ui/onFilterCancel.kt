/*
 * Leaves filter browsing. It clears the selection and the pending filter, then reloads the image
 * of the newest applied filter and shows it in category selection. The store is updated before it
 * is read back, so the read sees the cleared state.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState.State
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.onFilterCancelBody() {
    dataStore.updateData {
        it.copy(
            selectedCategory = null,
            selectedFilterId = null,
            selectedVariantMap = emptyMap(),
            appliedFilter = null
        )
    }

    val cancelledState = dataStore.data.first()
    // Restore the image of the most recently applied filter
    val bitmapPath =
        cancelledState.appliedFilters
            .firstOrNull()
            ?.imageUrl

    val bitmap = bitmapLoader.loadBitmap(bitmapPath)

    uiStateFlow.update {
        it.copy(
            state = State.CategorySelection,
            process = null
        )
    }

    bitmapStateFlow.update {
        it.copy(faceBitmap = bitmap ?: it.sourceBitmap ?: it.orgBitmap, facePath = bitmapPath ?: it.sourceBitmapPath ?: it.orgImagePath, filteredImage = null, filteredImagePath = null)
    }
}
