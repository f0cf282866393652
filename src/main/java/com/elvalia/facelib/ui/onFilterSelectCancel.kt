/*
 * Handles cancelling a filter while it is processing. It logs the selected filter, category and
 * variant, cancels filterApplyJob, and then reverts to the previous filter.
 */
package com.elvalia.facelib.ui

import app.edit2.ImageEventLogger
import kotlinx.coroutines.flow.first

internal suspend fun FaceLibFragmentViewModel.onFilterSelectCancelBody() {
    val currentSoldeLia = dataStore.data.first()

    val filterId = currentSoldeLia.selectedFilterId
    val categoryId = currentSoldeLia.selectedCategory
    val variantId = currentSoldeLia.selectedVariantMap[filterId ?: ""]

    ImageEventLogger.logEventWithValues(
        "editProcessingCancel",
        "filterId" to filterId,
        "catId" to categoryId,
        "variantId" to variantId
    )

    // The job is cancelled before selectPrevFilter runs, so the restore happens after the
    // in-progress apply has been told to stop.
    filterApplyJob.cancel()
    selectPrevFilter()
}
