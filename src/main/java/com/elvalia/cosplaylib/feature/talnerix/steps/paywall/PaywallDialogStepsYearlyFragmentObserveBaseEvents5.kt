/*
 * Drives the paywall's error and content views from the product-loading status while the fragment
 * is at least STARTED. A products error is handled according to the paywall-data status: the full
 * error view appears only when both have failed, otherwise the content may be restored.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isViewVisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import kotlinx.coroutines.flow.collectLatest
import resources.R

internal suspend fun PaywallDialogStepsYearlyFragment.observeBaseEvents5() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest abandons handling of an older status as soon as a newer one is emitted.
        viewModel.productsStatus.collectLatest { status ->
            when (status) {
                Status.ERROR -> {
                    binding?.progressIndicator?.gone()
                    binding?.continueBtn?.text = getString(R.string.retry)
                    // When both requests have failed, show the error view; invisible hides
                    // contentGroup but keeps its layout space, unlike gone.
                    if (viewModel.paywallStatus.value == Status.ERROR) {
                        binding?.paywallErrorView?.visible()
                        binding?.statusText?.gone()
                        binding?.contentGroup?.invisible()
                    } else {
                        // Only restore the content when the container is not shown
                        val isNotVisible =
                            binding?.yearlyProductContainer?.isViewVisible()?.not() ?: false
                        if (isNotVisible) {
                            binding?.paywallErrorView?.gone()
                            binding?.statusText?.visible()
                            binding?.contentGroup?.visible()
                        }
                    }
                }
                // Loading and success leave the views as they are.
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                }
            }
        }
    }
}
