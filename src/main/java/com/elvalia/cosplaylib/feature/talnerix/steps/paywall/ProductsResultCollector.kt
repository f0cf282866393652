/*
 * Passes each products result emitted by the view model to handleProductFetchResult while
 * collection runs.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import kotlinx.coroutines.flow.collectLatest

suspend fun PaywallDialogStepsYearlyFragment.collectProductsResult() {
    viewModel.productsResult.collectLatest { result ->
        handleProductFetchResult(result)
    }
}
