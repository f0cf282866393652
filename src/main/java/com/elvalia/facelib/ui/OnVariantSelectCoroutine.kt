/*
 * Applies a chosen variant to the currently selected filter, and does nothing when the stored
 * photo has no selected filter.
 */
package com.elvalia.facelib.ui

import kotlinx.coroutines.flow.first

internal class OnVariantSelectCoroutine(
    private val model: FaceLibFragmentViewModel,
    private val variantId: String
) {
    suspend fun run() {
        val filterId = model.dataStore.data.first().selectedFilterId ?: return
        model.onFilterSelect(filterId, variantId)
    }
}
