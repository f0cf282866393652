/*
 * Finishes editing the current face. When saveChanges is true, it adds the chosen color to
 * savedFilters and makes the after image the new before image. Otherwise it drops only the pending
 * filters. Either way it clears the face and the after image, and returns to face selection.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun HairColorLibFragmentViewModel.onFaceConfirm (saveChanges:Boolean){
    if (saveChanges){
        // Saving needs a colorId. A null colorId throws here.
        dataStore.updateData { proc -> proc.copy(faceId = null, savedFilters = proc.savedFilters + proc.colorId!!, preAddFilters = emptyList()) }
        // With no after result, the existing before values are kept.
        bitmapStateFlow.update { it.copy(beforeBitmap = it.afterBitmap ?: it.beforeBitmap, beforePath = it.afterPath ?: it.beforePath) }
    }else{
        dataStore.updateData { proc -> proc.copy(faceId = null, preAddFilters = emptyList()) }
    }
    bitmapStateFlow.update { it.copy(afterBitmap = null, afterPath = null) }
    uiStateFlow.update {
        // The store is read after the update above, so this flag is true once any filter has been
        // saved.
        it.copy(isOrgBitmapChanged = dataStore.data.first().savedFilters.isNotEmpty(),
            state = EditUiState.State.FaceSelection, process = null)
    }
}
