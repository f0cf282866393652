/*
 * While the fragment is started, each subscription-products status goes to observeBaseEvents4Item,
 * and collectLatest cancels a still-running handler when a newer status arrives.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

private suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents4(
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    viewModel.subscriptionProductsStatus.collectLatest {
        observeBaseEvents4Item(it,)
    }
}
