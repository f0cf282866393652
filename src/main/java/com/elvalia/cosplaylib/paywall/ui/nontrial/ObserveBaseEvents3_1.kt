/*
 * Passes each event from eventFlow to the per-event handler, cancelling any unfinished one.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents3_1() {
    viewModel.eventFlow.collectLatest { event ->
        observeBaseEvents3_1_1(event)
    }
}
