/*
 * Stores the chosen gender for the currently selected face in the per-face gender map, building
 * the updated map with copyAndMutate.
 */
package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.facelib.util.copyAndMutate

private suspend fun FaceLibFragmentViewModel.onGenderSelect(genderTypeItem: Gender) {
    // selectedFaceId is force-unwrapped, so calling this with no face selected throws inside the
    // update.
    dataStore.updateData { currentData ->
        currentData.copy(
            selectedGenders = currentData.selectedGenders.copyAndMutate { map ->
                map[currentData.selectedFaceId!!] = genderTypeItem
            })
    }
}
