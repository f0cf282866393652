/*
 * Maps a network Status onto the paywall views, changing them only on ERROR; each binding access
 * is null-safe.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import cosplaylib.R

internal fun PaywallDialogResubscribeYearlyFragment.handleStatus(status: Status) {
    when (status) {
        Status.SUCCESS -> {
            // Do Nothing
        }
        // The button becomes a retry, the store error replaces the network text and the offer is
        // hidden but keeps its space.
        Status.ERROR -> {
            binding?.progressIndicator?.gone()
            binding?.continueButton?.text = getString(R.string.retry)

            binding?.googleErrorView?.visible()
            binding?.networkErrorText?.gone()

            binding?.firstOfferLayout?.invisible()
        }
        Status.LOADING -> {
            // Do Nothing
        }
    }
}
