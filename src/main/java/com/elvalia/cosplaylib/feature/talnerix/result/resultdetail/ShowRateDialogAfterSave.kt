/*
 * Called by StatusCollector after an image is saved: pauses 500 ms, then shows the rate dialog,
 * whose love-it action opens the store listing.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.events.RateDialogHelper
import kotlinx.coroutines.delay
import app.rating.StoreLauncher

internal suspend fun ResultDetailFragmentAll.showRateDialogAfterSave() {
    delay(500)
    
    RateDialogHelper.show(
        requireActivity().applicationContext,
        childFragmentManager,
        onRateNowClicked = { launchStoreListing() }
    )
}

private fun ResultDetailFragmentAll.launchStoreListing() {
    try {
        activity?.let { act ->
            StoreLauncher.openStoreListing(act, null)
        }
    } catch (_: Exception) { }
}
