/*
 * Handles a category pick by marking tips as shown, switching the UI to filter selection with
 * process cleared, then storing the category.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.onCategorySelect1(categoryId: String) {
    // first() suspends until compareState emits a value.
    if (compareState.first() == CompareState.FIRST_TIME) {
        filterRepository.value.setTipShowed()
    }
    userSettings.value.setTipShowed()
    uiStateFlow.update { it.copy(state = EditUiState.State.FilterSelection, process = null) }
    // The category is persisted last, after the UI state has switched.
    dataStore.updateData {
        onCategorySelect2(categoryId, it)
    }
}
