/*
 * Starts two collectors tied to the fragment's lifecycle, one for product fetch results and one
 * for paywall events. Each collector is cancelled below STARTED and restarted when the lifecycle
 * reaches STARTED again.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents() {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeProductsResult()
        }
    }

    // This is a separate launch so events are collected alongside products, because
    // observeProductsResult suspends for as long as it collects.
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.paywallEvents.collectLatest { paywallEvent ->
                handlePaywallEvent(paywallEvent)
            }
        }
    }
}
