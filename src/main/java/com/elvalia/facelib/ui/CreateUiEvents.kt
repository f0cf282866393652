/*
 * Starts two combined flows in viewModelScope, one driving category events and the other driving
 * filter events.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal suspend fun FaceLibFragmentViewModel.createUiEvents() {

    // launchIn returns at once. Each combination waits for a first value from every source, then
    // emits again whenever any source changes.
    combine(
        filteredUiStateFlow, // a filtered version of the state flow, eliminating irrelevant values.
        dataStore.data,
        categoryUiEventsTransform(),
    ).launchIn(viewModelScope)

    combine(
        uiStateFlow, bitmapStateFlow,
        filterRepository.value.isTipShowed(),
        filterUiEventsTransform(),
    ).launchIn(viewModelScope)

}
