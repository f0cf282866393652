/*
 * Handles taps on the paywall dialog's restore button, and acts only once the view model's status
 * is SUCCESS.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import app.databinding2.PaywallDialogBinding

class RestoreClickListener(
    val fragment: PaywallDialogFragment,
    val binding: PaywallDialogBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps made during loading or after an error are ignored.
        if (fragment.viewModel.status.value == Status.SUCCESS) {
            fragment.viewModel.elmeLixLogger.logRestore(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.screenName,
                fragment.viewModel.paywallData?.filter,
            )
            fragment.disableViews()
            fragment.viewModel.restorePurchases()
            // The 1000 ms click guard is applied only after the restore has started.
            binding.restore.disableClickFor(1000L)
        }
    }
}
