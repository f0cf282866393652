/*
 * Logs one save event per filter, in the order saved filters, applied filters, then the current
 * appliedFilter if present, and then flags the UI state as saved.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun FaceLibFragmentViewModel.onSaveClickedBody() {
    val soldeLia = dataStore.data.first()
    (
            soldeLia.savedFilters +
                    soldeLia.appliedFilters +
                    listOfNotNull(soldeLia.appliedFilter)
            ).forEach { appliedFilter ->
            ImageEventLogger.logEventWithValues(
            eventName = "appSavedFilter",
            params = *arrayOf(
                "filterId" to appliedFilter.filterId,
                "variantId" to appliedFilter.variantId,
                "catId" to appliedFilter.categoryId,
            )
        )
    }

    // Set only after every filter has been logged.
    uiStateFlow.update { state ->
        state.copy(isSaved = true)
    }
}
