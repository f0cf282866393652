/*
 * Clears the selected filter id and any pending filter result whenever a filter is picked.
 */
package com.elvalia.facelib.ui

private suspend fun FaceLibFragmentViewModel.onFilterSelect() {
    dataStore.updateData {
        it.copy(selectedFilterId = null, appliedFilter = null)
    }
}
