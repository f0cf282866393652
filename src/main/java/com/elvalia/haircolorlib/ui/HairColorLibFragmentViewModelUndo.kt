/*
 * Steps back one edit by reapplying the entry before the newest undo item, then moving that newest
 * item to the front of the redo list.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import kotlinx.coroutines.flow.first

internal suspend fun HairColorLibFragmentViewModel.undo() {
    val soldeLia = dataStore.data.first()
    val undoList = soldeLia.undoList
    // An empty undo list also clears the selected item.
    if (undoList.isEmpty()) {
        clearSelectedItem()
        isStarted.set(false)
        return
    }
    app.edit.Analytics.onEvent(item = "hairLibEditUndoRedoClick", "btn" to "undo")
    // With undoList [a, b, c], index 1 hands b to handleAppliedItem; with a single entry,
    // getOrNull passes null.
    handleAppliedItem(undoList.getOrNull(undoList.size - 2))
    dataStore.updateData { current ->
        val newRedoList = current.redoList
        val newUndoList = current.run { undoList.dropLast(1) }
        val redoItem = current.undoList.last()
        // Prepending keeps the most recently undone item first, so for [a, b, c] the redo list
        // starts with c.
        val redoList = listOf(redoItem) + newRedoList
        current.copy(
            undoList = newUndoList,
            redoList = redoList
        )
    }
    isStarted.set(false)
}
