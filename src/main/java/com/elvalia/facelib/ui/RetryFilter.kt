/*
 * Retries the current filter by reading the stored photo state and clearing any shown progress or
 * error. It then reruns processFilter with the selected filter and its chosen variant.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.retryFilterBody() {
    val soldeLia = dataStore.data.first()

    uiStateFlow.update {
        it.copy(process = null)
    }

    processFilter(
        soldeLia.selectedFilterId!!,
        soldeLia.selectedVariantMap.get(soldeLia.selectedFilterId)!!
    )
}
