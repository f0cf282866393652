/*
 * Forwards every product result emitted by the view model to the UI handler, suspending for as
 * long as collection runs.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

/**
 * Collect products flow.
 */
suspend fun PaywallDialogResubscribeFragment.observeProductsFlow() {
    viewModel.productsResult.collectLatest { productsResult ->
        handleProductsResult(productsResult)
    }
}
