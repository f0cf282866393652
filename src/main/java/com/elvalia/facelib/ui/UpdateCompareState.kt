/*
 * Picks the compare-button state from the edit state and the filtered bitmap. The checks run in
 * order, so a running process or face selection hides the button before the bitmap or panel is
 * considered.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState

suspend fun FaceLibFragmentViewModel.updateCompareState(
    editUiState: EditUiState,
    filteredEditBitmapState: EditBitmapState,
    isFirstTime: Boolean
) {
    compareStateFlow.value = when {
        editUiState.process != null -> {
            CompareState.HIDDEN
        }

        editUiState.isFaceSelection() -> {
            CompareState.HIDDEN
        }

        // FilteredBitmap not exist, there is no filter in buffer
        filteredEditBitmapState.filteredBitmap == null -> {
            CompareState.PASSIVE
        }

        // Filter panel is opened
        editUiState.isFilterSelection() -> {
            CompareState.ACTIVE
        }

        // Filter panel is closed but filter exist in buffer
        !isFirstTime -> {
            // With a filtered bitmap present and the panel closed, isFirstTime false gives
            // FIRST_TIME and true gives ACTIVE.
            CompareState.FIRST_TIME
        }

        // Filter panel is closed but filter exist in buffer
        else -> {
            CompareState.ACTIVE
        }
    }
}
