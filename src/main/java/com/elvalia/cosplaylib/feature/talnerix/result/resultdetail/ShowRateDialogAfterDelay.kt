/*
 * Suspends for 500 ms, then shows the rate dialog through RateDialogHelper; its love-it action
 * opens the store listing.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.events.RateDialogHelper
import kotlinx.coroutines.delay
import app.rating.StoreLauncher

internal suspend fun ResultDetailFragmentAll.showRateDialogAfterDelay() {
    delay(500)
    
    RateDialogHelper.show(
        requireActivity().applicationContext,
        childFragmentManager,
        onRateNowClicked = { launchStoreListing() }
    )
}

private fun ResultDetailFragmentAll.launchStoreListing() {
    try {
        // Skipped when the fragment has no activity; exceptions from opening the store are
        // ignored.
        activity?.let { act ->
            StoreLauncher.openStoreListing(act, null)
        }
    } catch (_: Exception) { }
}
