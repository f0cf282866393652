/*
 * Starts a purchase restore from the compact paywall, but only when productsStatusFlow holds
 * SUCCESS; in any other state the tap does nothing. The restore event is logged first, controls
 * are disabled before restorePurchases runs, and debounce is then called on the restore view.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.debounce
import app.databinding2.PaywallCompactBinding

class RestoreClickListener2(
    val fragment: PaywallDialogResubscribeYearlyFragment,
    val binding: PaywallCompactBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            fragment.viewModel.cosplayDataSource.logRestore(
                ref = fragment.viewModel.paywallData?.ref,
                pawId = fragment.viewModel.paywallVariant,
                filter = fragment.viewModel.paywallData?.filter
            )
            fragment.disableControls()
            fragment.viewModel.restorePurchases()

            binding.apply {
                restore.debounce(delay = 1000L)
            }
        }
    }
}
