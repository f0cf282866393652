/*
 * Starts a purchase restore from the resubscribe paywall only once products have loaded; otherwise
 * the click is ignored entirely, including the button delay.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.disableFor
import app.databinding2.PaywallAltBinding

/**
 * Click listener for the "restore" click in [PaywallDialogResubscribeFragment]
 */
class RestoreClickListener(
    private val fragment: PaywallDialogResubscribeFragment,
    private val binding: PaywallAltBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            fragment.viewModel.cosplayDataSource.logRestore(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter
            )
            // The restore is logged first, then views are disabled before restorePurchases runs
            // and the restore button gets disableFor(1000).
            fragment.disableViews()
            fragment.viewModel.restorePurchases()
            binding.restore.disableFor(1000)
        }
    }
}
