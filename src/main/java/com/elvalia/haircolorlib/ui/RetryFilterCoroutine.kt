/*
 * Clears any process state, then runs processFilter again with the photo's stored
 * selectedFilterId, which must be non-null.
 */
package com.elvalia.haircolorlib.ui

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun HairColorLibFragmentViewModel.retryFilterCoroutine() {

    val soldeLia = dataStore.data.first()

    uiStateFlow.update {
        it.copy(process = null)
    }

    val filterId = soldeLia.selectedFilterId!!
    processFilter(filterId)
}
