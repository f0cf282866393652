/*
 * Tracks saving a result to the device as idle, saving, or saved.
 */
package app.share

sealed class SaveUiState {

    object Idle : SaveUiState()

    object Saving : SaveUiState()

    object Saved : SaveUiState()
}
