/*
 * Handles a tap on a face. In category selection, or in filter selection with main category usage
 * off, it either returns straight to face selection or, when filter work exists, asks for a
 * face-change confirmation first. Otherwise it stores the tapped face id and calls
 * openFromRequest.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import callback.NoArgCallback
import vh.FaceLibBinding

internal suspend fun FaceLibFragmentViewModel.faceSelectAction(faceId: String) {
    if (uiStateFlow.first().isCategorySelection() || (uiStateFlow.first().isFilterSelection()
                && !uiStateFlow.value.allowMainCategoryUsage)
    ) {
        ImageEventLogger.logEvent("editChangeFaceClick")
        val photo = dataStore.data.first()
        // Any applied, reverted or current filter counts as work that the confirmation must save
        // or discard.
        if (photo.appliedFilters.isEmpty() &&
            photo.revertedFilters.isEmpty() &&
            photo.appliedFilter == null
        ) {
            uiStateFlow.update {
                it.copy(
                    state = EditUiState.State.FaceSelection,
                    process = null,
                )
            }
        } else {
            uiStateFlow.update {
                it.copy(
                    process = EditUiState.Process.Confirmation.FaceChange
                )
            }
        }
    } else {
        ImageEventLogger.logEvent("editChangeFaceContinue")

        dataStore.updateData {
            it.copy(selectedFaceId = faceId)
        }
        openFromRequest()
    }
}

/**
 * Reads the face selected on the binding's edit view and passes it to the fragment
 * view model's onFaceSelect.
 */
class FaceSelectAction(
    val fragment: FaceLibFragment,
    val faceList: FaceLibBinding
) : NoArgCallback<Any> {

    override fun invoke(): Any {
        val viewModel = fragment.viewModel
        val state = faceList.editView
        viewModel.onFaceSelect(state.getSelectedFaceId())
        return Unit
    }
}
