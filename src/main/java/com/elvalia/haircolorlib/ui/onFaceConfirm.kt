/*
 * Finishes editing the current face. When saveChanges is true, it keeps the face's last filter in
 * savedFilters and makes the after image the new before image. Otherwise it drops the face's undo
 * and redo history. Either way it clears the after image and returns to face selection.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun HairColorLibFragmentViewModel.onFaceConfirmBody (saveChanges:Boolean){
    if (saveChanges){
        // Saving needs a colorId. A null colorId throws here.
        dataStore.updateData { proc -> proc.confirmFaceFilters() }
        // With no after result, the existing before values are kept.
        bitmapStateFlow.update { it.copy(beforeBitmap = it.afterBitmap ?: it.beforeBitmap, beforeBitmapPath = it.afterBitmapPath ?: it.beforeBitmapPath) }
    }else{
        dataStore.updateData { proc -> proc.clearUndoAndRedo() }
    }
    bitmapStateFlow.update { it.copy(afterBitmap = null, afterBitmapPath = null) }
    uiStateFlow.update {
        // The store is read after the update above, so this flag is true once any filter has been
        // saved.
        it.copy(isOrgBitmapChanged = dataStore.data.first().savedFilters.isNotEmpty(),
            state = EditUiState.State.FaceSelection, process = null)
    }
}
