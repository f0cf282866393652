/*
 * Redoes one step by taking the last reverted filter, showing its bitmap and moving it into the
 * applied filters. isInitialized is reset on every path, including when nothing is left to redo.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun FaceLibFragmentViewModel.onRedoBody() {
    val soldeLia = dataStore.data.first()
    val revertedFilters = soldeLia.revertedFilters
    // With no reverted filters, nothing is logged or changed apart from resetting isInitialized.
    if (revertedFilters.isEmpty()) {
        isInitialized.set(false)
        return
    }
    ImageEventLogger.logEventWithValues(
        eventName = "editUndoRedoClick",
        params = *arrayOf(
            "btn" to "redo",
        )
    )
    val selectedFilter = revertedFilters.lastOrNull()
    val selectedBitmapUrl = selectedFilter?.imageUrl
    val selectedBitmap = bitmapLoader.loadBitmap(url = selectedBitmapUrl)
    // Falls back to the original bitmap and its url when the filtered bitmap could not be loaded
    bitmapStateFlow.update { state ->
        state.copy(
            faceBitmap = selectedBitmap ?: state.sourceBitmap ?: state.orgBitmap,
            facePath = if (selectedBitmap == null) state.sourceBitmapPath ?: state.orgImagePath else selectedBitmapUrl,
            filteredImage = null,
            filteredImagePath = null
        )
    }
    // For example, reverted [A, B] and applied [X] become reverted [A] and applied [B, X].
    dataStore.updateData { currentPhoto ->
        currentPhoto.copy(
            appliedFilters = listOfNotNull(currentPhoto.revertedFilters.lastOrNull()) + currentPhoto.appliedFilters,
            revertedFilters = currentPhoto.revertedFilters.dropLast(1),
        )
    }
    isInitialized.set(false)
}
