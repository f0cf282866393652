/*
 * Forwards each product fetch result to handleProductsResult; collectLatest cancels a handler that
 * is still running when a newer result arrives.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeProductsResult() {
    viewModel.productsResult.collectLatest { productsResult ->
        handleProductsResult(productsResult)
    }
}
