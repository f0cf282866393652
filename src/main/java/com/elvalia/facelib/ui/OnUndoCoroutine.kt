/*
 * Undoes one filter step: loads the bitmap of the next-to-newest applied filter into the bitmap
 * state, updates the stored undo data and clears the initialized flag.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class OnUndoCoroutine(
    private val model: FaceLibFragmentViewModel
) {
    suspend fun run() {
        val photo = model.dataStore.data.first()
        // With no applied filters there is nothing to undo, so only the flag is reset.
        val filters = photo.appliedFilters.takeIf { it.isNotEmpty() } ?: run {
            model.isInitialized.set(false)
            return
        }
        ImageEventLogger.logEventWithValues("editUndoRedoClick", "btn" to "undo")
        // The entry before the newest one (the list is newest-first) is the state to go back to
        val last = filters.getOrNull(1)
        // With one entry, index 1 gives null, so path is null.
        val path = last?.imageUrl
        val bmp = model.bitmapLoader.loadBitmap(path)
        model.bitmapStateFlow.update { old ->
            old.copy(
                faceBitmap = bmp ?: old.sourceBitmap ?: old.orgBitmap,
                facePath = if (bmp == null) old.sourceBitmapPath ?: old.orgImagePath else path,
                filteredImage = null,
                filteredImagePath = null
            )
        }
        model.dataStore.updateData { undoPhoto(it) }
        model.isInitialized.set(false)
    }
}
