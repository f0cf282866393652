/*
 * Restore button handler for PaywallDialogStepsYearlyFragment. It acts only once products have
 * loaded, then logs the restore event, disables the fragment's controls and asks the view model to
 * restore purchases.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import app.databinding2.PaywallYearlyBinding

class RestorePurchaseClickListener(private val fragment: PaywallDialogStepsYearlyFragment, private val binding: PaywallYearlyBinding) : View.OnClickListener {

    override fun onClick(v: View) {
        // On loading or error the click returns at once, so the restore button is not disabled in
        // that case.
        if (fragment.viewModel.productsStatusFlow.value != Status.SUCCESS) {
            return
        }

        fragment.viewModel.cosplayDataSource.logRestore(
            fragment.viewModel.paywallData?.ref,
            fragment.viewModel.paywallVariant,
            fragment.viewModel.paywallData?.filter
        )
        fragment.disableControls()
        fragment.viewModel.restorePurchases()
        // Blocks the restore button for 1000 ms, twice as long as the purchase buttons.
        binding.restore.disableTemporarily(1000)
    }
}
