/*
 * After waiting 15 seconds, switches the UI process state to cancellable loading; if the calling
 * coroutine is cancelled during the wait, the update never happens.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

internal class ProcessFilterDelayCoroutine(
    private val model: FaceLibFragmentViewModel
) {
    suspend fun run() {
        delay(15.seconds)
        model.uiStateFlow.update {
            it.copy(
                process = EditUiState.Process.Loading.Cancellable
            )
        }
    }
}
