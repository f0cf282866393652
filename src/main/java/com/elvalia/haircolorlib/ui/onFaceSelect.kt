/*
 * Switches between face and filter selection. From filter selection, it goes straight back to face
 * selection when there is no undo or redo history. If there is history, it asks for a face-change
 * confirmation, so edits are not dropped without asking. From face selection, it stores the chosen
 * faceId and opens filter selection.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import com.elvalia.haircolorlib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun HairColorLibFragmentViewModel.onFaceSelectBody (faceId: String){
    // On this branch, faceId is not used.
    if (uiStateFlow.first().isFilterSelection()) {
        Analytics.logEvent("hairLibEditChangeFaceClick")
        val proc = dataStore.data.first()
        if (proc.undoList.isEmpty() && proc.redoList.isEmpty()) {
            uiStateFlow.update {
                it.copy(
                    state = EditUiState.State.FaceSelection,
                    process = null
                )
            }
        } else {
            uiStateFlow.update {
                it.copy(
                    process = EditUiState.Process.Confirmation.FaceChange
                )
            }
        }
    }else {
        Analytics.logEvent("hairLibEditChangeFaceContinue")
        dataStore.updateData { it.copy(selectedFaceId = faceId) }
        uiStateFlow.update { it.copy(state = EditUiState.State.FilterSelection, process = null) }
    }
}
