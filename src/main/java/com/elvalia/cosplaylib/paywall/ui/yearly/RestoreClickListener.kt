/*
 * Starts a purchase restore from the paywall only after products have loaded successfully, logging
 * the restore with the paywall ref, variant and filter before it disables the controls and calls
 * the view model.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import app.databinding2.PaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.debounceView

class RestoreClickListener(private val fragment: PaywallUpgradeFragment, private val binding: PaywallUpgradeDialogBinding) :
    View.OnClickListener {
    override fun onClick(v: View) = with(fragment) {
        if (viewModel.productsStatusFlow.value == Status.SUCCESS) {
            viewModel.cosplayDataSource.logRestore(viewModel.paywallData?.ref,
                viewModel.paywallVariant, viewModel.paywallData?.filter)
            disableControls()
            viewModel.restorePurchases()
            // The one-second debounce applies only in the success branch; clicks under any other
            // status do nothing.
            binding?.restore?.debounceView(1000L)
        }
    }
}
