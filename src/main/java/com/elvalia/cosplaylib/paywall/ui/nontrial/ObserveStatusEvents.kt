/*
 * Reflects the view model's status flow in the fragment's views while it is started. Only ERROR
 * changes the UI. The progress indicator is hidden, the continue button's label becomes the retry
 * string and the Google error view replaces the network error text.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import kotlinx.coroutines.flow.collectLatest
import resources.StringRes

internal suspend fun PaywallDialogResubscribeFragment.observeStatusEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.statusFlow.collectLatest {
            when (it) {
                Status.ERROR -> {
                    binding?.progressIndicator?.gone()
                    // Each view is reached through the nullable binding, so these updates are
                    // skipped when the binding is null.
                    binding?.continueButton?.text = getString(StringRes.retry)
                    binding?.googleErrorView?.visible()
                    binding?.networkErrorText?.gone()
                    binding?.errorGroup?.invisible()
                }

                // Nothing here resets the ERROR state, so the retry label stays in place after
                // these statuses.
                Status.LOADING, Status.SUCCESS -> {
                    // no-op
                }
            }
        }
    }
}
