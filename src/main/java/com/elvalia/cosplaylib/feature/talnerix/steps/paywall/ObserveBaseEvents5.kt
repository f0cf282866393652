/*
 * Reacts to action failures by switching the paywall between a full error view and a retry prompt,
 * collecting only while the lifecycle is STARTED; the layout chosen depends on paywallStatus at
 * that moment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsFragment.observeBaseEvents5() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels handling of an older status when a newer one arrives; SUCCESS and
        // LOADING change nothing here.
        viewModel.productsStatus.collectLatest { status ->
            when (status) {
                Status.SUCCESS -> Unit
                Status.ERROR -> {
                    binding?.loadingProgress?.gone()
                    binding?.purchaseButtonText?.text = getString(com.elvalia.cosplaylib.core.design.R.string.retry)
                    // A paywall that itself failed gets the full error view with content hidden.
                    if (viewModel.paywallStatus.value == Status.ERROR) {
                        // gösteren errorview
                        binding?.paywallErrorView?.visible()
                        binding?.statusText?.gone()
                        binding?.contentGroup?.invisible()
                    } else {
                        // Otherwise the retry prompt appears only when contentLayout is hidden; a
                        // null binding makes this false.
                        if (binding?.yearlyProductLayout?.isVisible() == false) {
                            // gösterme error view
                            binding?.paywallErrorView?.gone()
                            binding?.statusText?.visible()
                            binding?.contentGroup?.visible()
                        }
                    }
                }
                Status.LOADING -> Unit
            }
        }
    }
}
