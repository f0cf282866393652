/*
 * Wraps an already-built title state in a flow without loading anything further.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class TitleStateContentLoader {

    fun loadItem(item: TitleState): Flow<TitleState> {
        return flow {
            // Emits the item once per collection, then completes.
            emit(item)
        }
    }
}
