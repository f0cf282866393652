/*
 * Handles product-loading errors on the upgrade dialog while the fragment is at least STARTED.
 * Collection restarts each time the fragment re-enters STARTED. On an error it hides the progress
 * indicator and turns the action button into a retry. The billing status then decides whether the
 * error view replaces the content or the content is shown again.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.resources.StringRes
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.isViewVisible
import com.elvalia.cosplaylib.uimodule.extensions.setViewGone
import com.elvalia.cosplaylib.uimodule.extensions.showView
import kotlinx.coroutines.flow.collectLatest

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents5() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.productsStatusFlow.collectLatest { status ->
        when (status) {
            Status.SUCCESS -> {}
            Status.LOADING -> {}
            Status.ERROR -> {
                binding?.progressIndicator?.hideView()
                binding?.actionButtonText?.setText(getString(StringRes.retry))

                // The billing status is read once for each product error and not collected, so a
                // later billing change alone does not update these views.
                when (viewModel.billingStatusFlow.value) {
                    Status.ERROR -> {
                        binding?.paywallErrorView?.showView()
                        binding?.infoText?.hideView()
                        binding?.contentGroup?.setViewGone()
                    }
                    else -> {
                        // Content is restored only when contentLayout is not visible. If binding
                        // is null, null == false is false, so this step is skipped.
                        if (binding?.contentLayout?.isViewVisible() == false) {
                            binding?.paywallErrorView?.hideView()
                            binding?.infoText?.showView()
                            binding?.contentGroup?.showView()
                        }
                    }
                }
            }
        }
    } }
}
