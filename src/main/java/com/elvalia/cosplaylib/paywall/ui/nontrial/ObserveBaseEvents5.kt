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
import kotlinx.coroutines.flow.collect
import res.R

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
