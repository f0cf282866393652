/*
 * Wraps uiStateFlow in a cold flow that passes on only states carrying a process or a state value.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*  Filters uiStateFlow so we only emit when there is a relevant ui event. */
val FaceLibFragmentViewModel.filteredUiStateFlow: Flow<EditUiState>
    get() = object : Flow<EditUiState> {
        // Each collector starts its own collection of uiStateFlow, and a new wrapper is built on
        // every access.
        override suspend fun collect(collector: FlowCollector<EditUiState>) {
            uiStateFlow.collect {
                // A state passes when either field is set; it is dropped only when both are null.
                if (it.process != null || it.state != null) {
                    collector.emit(it)
                }
            }
        }
    }
