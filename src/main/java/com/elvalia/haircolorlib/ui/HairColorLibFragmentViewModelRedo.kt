/*
 * Replays the newest redo entry from the stored processing photo, then applies onRedoTransform to
 * the store and clears isStarted.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import kotlinx.coroutines.flow.first

internal suspend fun HairColorLibFragmentViewModel.redo() {
    val soldeLia = dataStore.data.first()
    val redoList = soldeLia.redoList
    // With nothing to redo, only isStarted is reset and no event is logged.
    if (redoList.isEmpty()) {
        isStarted.set(false)
        return
    }
    app.edit.Analytics.onEvent(item = "hairLibEditUndoRedoClick", "btn" to "redo")
    val lastVisible = redoList.first()
    handleAppliedItem(lastVisible)
    dataStore.updateData(onRedoTransform)
    isStarted.set(false)
}
