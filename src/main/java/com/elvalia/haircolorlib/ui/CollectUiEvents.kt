/*
 * Combines each latest uiState and dataStore value through the transform from createUiEvents(),
 * collecting while viewModelScope lives.
 */
package com.elvalia.haircolorlib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal fun HairColorLibFragmentViewModel.collectUiEvents() {
    uiState.combine(dataStore.data, createUiEvents()).launchIn(viewModelScope)
}
