/*
 * Logs a cancel event with the stored selectedFilterId, then cancels filterApplyJob before calling
 * selectPrevFilter.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import kotlinx.coroutines.flow.first

suspend fun HairColorLibFragmentViewModel.onFilterSelectCancelBody() {
    Analytics.logEvent(
        "hairLibEditProcessingCancel",
        arrayOf("filterId" to dataStore.data.first().selectedFilterId)
    )
    filterApplyJob.cancel()
    selectPrevFilter()
}
