/*
 * Behaves exactly like resetExitConfirmation: only the process field changes, to exit
 * confirmation.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.update

/* Switches the ui state to the exit confirmation process. */
internal fun FaceLibFragmentViewModel.resetExitConfirmationAgain() {

    mutableUiStateFlow.update { it.copy(process = EditUiState.Process.Confirmation.Exit) }
}
