/*
 * Puts exit confirmation into the ui state's process field, while update keeps every other field
 * unchanged.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.update

/* Switches the ui state to the exit confirmation process. */
internal fun FaceLibFragmentViewModel.resetExitConfirmation() {
    mutableUiStateFlow.update { it.copy(process = EditUiState.Process.Confirmation.Exit) }
}
