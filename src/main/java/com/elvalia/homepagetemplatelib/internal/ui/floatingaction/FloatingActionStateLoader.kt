/*
 * Builds a FloatingActionState from a template's floating action and publishes it on a shared flow
 * that the UI collects. load resolves the text URI, falling back to empty plain text. A null
 * action emits nothing, so collectors keep the last replayed state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import com.elvalia.homepagetemplatelib.HomePageTemplate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import state.TextState
import state.TextStateResolver

internal class FloatingActionStateLoader(private val textStateResolver: TextStateResolver) {
    /**
     * New collectors get the latest state replayed. With two extra buffer slots and DROP_OLDEST,
     * emit never suspends; when collectors fall behind, the oldest buffered state is dropped.
     */
    private val mutableStates = MutableSharedFlow<FloatingActionState>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val states: Flow<FloatingActionState> = mutableStates.asSharedFlow()

    suspend fun load(action: HomePageTemplate.HomePageTemplateFloatingAction?) {
        if (action == null) {
            mutableStates.emitAll(emptyFlow())
        } else {
            val textState =
                textStateResolver.resolve(action.textUri) ?: TextState.Text("")
            val state = FloatingActionState(
                deeplink = action.deeplink,
                textState = textState,
                textColor = action.textColor,
                icon = action.icon,
                backgroundRes = action.backgroundRes,
            )
            mutableStates.emit(state)
        }
    }
}
