/*
 * Watches the paywall load status while the fragment is started and switches the screen into its
 * no-connection error layout when loading fails. Success and loading leave the views unchanged.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.collectLatest
import resources.StringRes

suspend fun PaywallTrickyFragment.observeBaseEvents4() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.paywallStatus.collectLatest { event ->
            when (event) {
                Status.SUCCESS -> {}
                // The spinner and subtitle are hidden, and the retry button's text is reset before
                // the error and no-internet views are shown.
                Status.ERROR -> {
                    binding?.progressBar?.hide()
                    binding?.retryCta?.text = getString(StringRes.retry)
                    binding?.paywallError?.show()
                    binding?.subTitle?.hide()
                    binding?.noInternetGroup?.show()
                }
                Status.LOADING -> {}
            }
        }
    }
}
