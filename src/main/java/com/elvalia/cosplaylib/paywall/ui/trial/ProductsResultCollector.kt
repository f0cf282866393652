/*
 * Forwards each emitted product result from the view model to handleProductFetchResult.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallTrickyFragment.collectProductsResult() {
    viewModel.productsResult.collectLatest { result ->
        handleProductFetchResult(result)
    }
}
