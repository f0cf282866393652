/*
 * Logs one event per saved filter and for the newest undo entry, then flags the UI state as saved.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun HairColorLibFragmentViewModel.saveClicked() {
    val photo = dataStore.data.first()
    // listOfNotNull drops the entry when undoList is empty, so only saved filters are logged.
    photo.savedFilters.plus(listOfNotNull(photo.undoList.lastOrNull())).forEach { item ->
        Analytics.onEvent(
            item = "hairLibAppSavedFilter",
            "filterId" to item.id
        )
    }
    uiStateFlow.update { current ->
        current.copy(
            isSaved = true
        )
    }
}
