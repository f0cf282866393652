/*
 * Handles a tap on the restore button of the upgrade quality dialog. The tap acts only once
 * products have loaded successfully. It then logs the restore, disables the controls, starts the
 * restore and calls preventDoubleClick on the button.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import app.databinding2.UpgradeQualityDialogBinding

class RestoreClickListener3(
    private val fragment: UpgradeQualityDialogFragment,
    private val binding: UpgradeQualityDialogBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Under any other product status the tap does nothing.
        if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            // If paywallData is null, both ref and filter are logged as null.
            fragment.viewModel.cosplayDataSource.logRestore(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter,
            )
            fragment.disableControls()
            fragment.viewModel.restorePurchases()
            // This runs after the restore has started, with a 1000 ms value.
            binding.restore.preventDoubleClick(1000L)
        }
    }
}
