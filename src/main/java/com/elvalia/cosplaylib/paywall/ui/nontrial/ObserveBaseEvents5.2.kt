/*
 * While the fragment is started, each network error puts the paywall into a retry state and picks
 * which error view to show, from the products status and the offer layout's visibility.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.hideGroup
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.collectLatest
import resources.StringRes

private suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents5(
) = repeatOnLifecycle(Lifecycle.State.STARTED) {

    viewModel.networkStatus.collectLatest {
        // Success and loading leave the views untouched, so only an error changes the UI.
        when (it) {
            Status.SUCCESS -> Unit
            Status.LOADING -> Unit
            Status.ERROR -> {
                // binding can be null, and then no view is updated.
                binding?.apply {
                    progressIndicator.hide()
                    continueButton.text = getString(StringRes.retry)
                    // A failed product load takes precedence over the network error
                    if (viewModel.subscriptionProductsStatus.value == Status.ERROR) {
                        googleErrorView.show()
                        networkErrorText.hide()
                        errorGroup.hideGroup()
                    } else if (!firstOfferLayout.isVisible()) {
                        // This branch runs only when the products did not fail; if the offer
                        // layout is visible, the error views are left as they are.
                        googleErrorView.hide()
                        networkErrorText.show()
                        errorGroup.show()
                    }
                }

            }
        }
    }
}
