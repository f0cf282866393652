/*
 * Ends a filter-editing session by saving or discarding it, then returns the screen to face
 * selection with no process shown. Saving moves filters into savedFilters and makes the filtered
 * bitmap the new source, while discarding only resets the current bitmap to the source. The
 * datastore is written first, so the final read of savedFilters sees this call's changes.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.faceConfirmAction(
    saveChanges: Boolean
) {
    if (saveChanges) {
        // Değişiklikler kaydediliyor: son uygulanan filtre kalıcı listeye eklenir
        dataStore.updateData { photo ->
            photo.copy(
                selectedFilterId = null,
                appliedFilter = null,
                appliedFilters = emptyList(),
                revertedFilters = emptyList(),
                savedFilters = photo.savedFilters + listOfNotNull(
                    photo.appliedFilters.firstOrNull(),
                    photo.appliedFilter
                )
            )
        }
        bitmapStateFlow.update { bitmapState ->
            bitmapState.copy(
                sourceBitmap = bitmapState.filteredImage ?: bitmapState.faceBitmap,
                sourceBitmapPath = bitmapState.filteredImagePath ?: bitmapState.facePath,
                faceBitmap = bitmapState.filteredImage ?: bitmapState.faceBitmap,
                facePath = bitmapState.filteredImagePath ?: bitmapState.facePath,
                filteredImage = null,
                filteredImagePath = null
            )
        }
    } else {
        dataStore.updateData { photo ->
            photo.copy(
                selectedFilterId = null,
                appliedFilter = null,
                appliedFilters = emptyList(),
                revertedFilters = emptyList(),
            )
        }
        bitmapStateFlow.update { bitmapState ->
            bitmapState.copy(
                faceBitmap = bitmapState.sourceBitmap ?: bitmapState.orgBitmap,
                facePath = bitmapState.sourceBitmapPath ?: bitmapState.orgImagePath,
                filteredImagePath = null,
                filteredImage = null
            )
        }
    }
    uiStateFlow.update { uiState ->
        uiState.copy(
            isOrgBitmapChanged = dataStore.data.first().savedFilters.isNotEmpty(),
            state = EditUiState.State.FaceSelection,
            process = null
        )
    }
}
