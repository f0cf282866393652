/*
 * Waits fifteen seconds, then switches the UI process state to cancellable loading.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.ui.edit.EditUiState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun HairColorLibFragmentViewModel.processFilterTimeout() {
    // delay suspends, so cancelling the calling coroutine first skips the state change.
    delay(duration = 15.seconds)
    uiStateFlow.update { current ->
        current.copy(
            process = EditUiState.Process.Loading.Cancellable
        )
    }
}
