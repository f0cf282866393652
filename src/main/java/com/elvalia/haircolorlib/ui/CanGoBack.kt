/*
 * Moves the UI process into the exit confirmation state and leaves every other UI state field
 * unchanged.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.ui.edit.EditUiState
import kotlinx.coroutines.flow.update

internal fun HairColorLibFragmentViewModel.canGoBack() {
    uiStateFlow.update { currentUi ->
        currentUi.copy(process = EditUiState.Process.Confirmation.Exit)
    }
}
