/*
 * Switches the dialog to its error layout when loading fails; success and loading leave the views
 * unchanged.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import resources.StringRes

internal fun UpgradeQualityDialogFragment.observeBaseEvents4_1_1(status: Status) {
    when (status) {
        Status.SUCCESS, Status.LOADING -> Unit

        Status.ERROR -> {
            // Safe calls skip every change when the binding is null; otherwise progress and
            // content give way to the error view with a retry label.
            binding?.progressIndicator?.hide()
            binding?.retryButton?.setText(getString(StringRes.retry))
            binding?.errorView?.show()
            binding?.errorTextView?.hide()
            binding?.contentGroup?.gone()
        }
    }
}
