/*
 * Reacts only to error states of the view model's status flow while the fragment is started. On
 * error it hides the progress indicator, relabels the continue button as retry, and then chooses
 * which error views to show. That choice depends on the separate network status flow, read at that
 * moment.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.hideGroup
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.collect
import res.R
import resources.StringRes
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.isViewVisible
import com.elvalia.cosplaylib.uimodule.extensions.setViewGone
import com.elvalia.cosplaylib.uimodule.extensions.showView

suspend fun PaywallDialogResubscribeFragment.observeBaseEvents5() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.statusFlow.collect { status ->
            when (status) {
                Status.SUCCESS -> {
                }
                Status.LOADING -> {
                }
                Status.ERROR -> {
                    binding
                        ?.progressIndicator
                        ?.gone()

                    binding
                        ?.continueButton
                        ?.text = getString(R.string.retry)

                    // A network-status error takes precedence: the Google error view is shown and
                    // the network text and error group are hidden, whatever the offers show.
                    if (viewModel.networkStatus.value == Status.ERROR) {
                        binding
                            ?.googleErrorView
                            ?.visible()

                        binding
                            ?.networkErrorText
                            ?.gone()

                        binding
                            ?.errorGroup
                            ?.invisible()

                    } else {
                        // Show the network error only when no offer is displayed
                        val isNotVisible =
                            binding
                                ?.firstOfferLayout
                                ?.isVisible == false

                        // When the first offer is visible, nothing more changes, so only the retry
                        // label and hidden indicator signal the error. isNotVisible is also false
                        // when binding is null.
                        if (isNotVisible) {
                            binding
                                ?.googleErrorView
                                ?.gone()

                            binding
                                ?.networkErrorText
                                ?.visible()

                            binding
                                ?.errorGroup
                                ?.visible()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The yearly resubscribe paywall's form: while the fragment is started, each network error puts
 * the paywall into a retry state and picks which error view to show, from the products status and
 * the offer layout's visibility.
 */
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

/*
 * Handles product-loading errors on the upgrade dialog while the fragment is at least STARTED.
 * Collection restarts each time the fragment re-enters STARTED. On an error it hides the progress
 * indicator and turns the action button into a retry. The billing status then decides whether the
 * error view replaces the content or the content is shown again.
 */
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
