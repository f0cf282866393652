/*
 * Handles the restore button on the tricky paywall. Once products have loaded, it logs the restore
 * tap with the paywall's ref, variant and filter, disables the fragment's controls and asks the
 * view model to restore purchases.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import app.databinding2.PaywallTrickyFragmentBinding

class RestoreClickListener2(
    private val fragment: PaywallTrickyFragment,
    private val binding: PaywallTrickyFragmentBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.let { vm ->
            if (vm.productsStatusFlow.value == Status.SUCCESS) {
                vm.cosplayDataSource.logRestore(
                    vm.paywallData?.ref,
                    vm.paywallVariant,
                    vm.paywallData?.filter
                )
                fragment.disableControls()
                vm.restorePurchases()
                binding.restore.preventDoubleClick(1000L)
            }
        }
    }
}
