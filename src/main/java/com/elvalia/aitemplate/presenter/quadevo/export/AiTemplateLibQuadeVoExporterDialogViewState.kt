/*
 * View state of the exporter dialog, holding only the current save state.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

data class AiTemplateLibQuadeVoExporterDialogViewState(
    val saveState: SaveState
) {

    /**
     * The view model starts at Idle, moves to Saving, and ends at Saved with the file's absolute
     * path or at Failed.
     */
    sealed class SaveState {
        /**
         * Saving
         */
        data object Saving : SaveState()

        /**
         * Saved
         */
        data class Saved(
            val savedFilePath: String
        ) : SaveState()

        /**
         * Save failed
         */
        data object Failed : SaveState()

        /**
         * Idle
         */
        data object Idle : SaveState()
    }
}
