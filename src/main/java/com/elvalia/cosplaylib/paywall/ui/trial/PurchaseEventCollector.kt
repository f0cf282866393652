/*
 * Passes each purchase state from the view model to handleEvent, cancelling suspended handling
 * when a newer state arrives.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallTrickyFragment.collectPurchaseEvents() {
    viewModel.purchaseStateFlow.collectLatest { event ->
        handleEvent(event)
    }
}
