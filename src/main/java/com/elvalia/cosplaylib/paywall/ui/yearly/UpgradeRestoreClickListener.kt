/*
 * Starts a purchase restore from the upgrade dialog, logging the restore event and disabling the
 * fragment's buttons before calling the view model.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import app.databinding2.PaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor

/**
 * Restores purchases once the products are loaded.
 */
class UpgradeRestoreClickListener(private val fragment: PaywallUpgradeDialogFragment, private val binding: PaywallUpgradeDialogBinding) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Taps while products are loading or have failed are ignored entirely, without the
        // one-second throttle.
        if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            fragment.viewModel.cosplayDataSource.logRestore(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter,
            )

            fragment.disableButtons()
            fragment.viewModel.restorePurchases()
            // The throttle is applied only after a restore has been started.
            binding.restore.disableClickFor(1000L)
        }
    }
}
