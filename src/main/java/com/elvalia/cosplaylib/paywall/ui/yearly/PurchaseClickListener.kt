/*
 * Handles the purchase button on the upgrade paywall. It reads the billing and product statuses
 * from the fragment's view model to choose between retrying a failed load and buying the yearly
 * product. Every click ends by debouncing the button holder for 500 ms, whichever branch ran,
 * including when neither branch applies.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import app.databinding2.PaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.debounceView
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView

class PurchaseClickListener(private val fragment: PaywallUpgradeFragment) : View.OnClickListener {
    override fun onClick(v: View): Unit = with(fragment) {
        // Safe cast: if the binding is of another type it is null, and every view change below is
        // skipped while logging and reload still run.
        val binding = binding as? PaywallUpgradeDialogBinding
        val billingStatus = viewModel.billingStatusFlow.value
        // An error in either status turns the button into a retry: the spinner shows, the error
        // views hide, then the view model reloads.
        if (billingStatus == Status.ERROR || viewModel.productsStatusFlow.value == Status.ERROR) {
            binding?.continueBtn?.text = ""
            binding?.circleProgressBar?.showView()
            binding?.networkError?.hideView()
            binding?.googleError?.hideView()
            viewModel.cosplayDataSource.logProNoSkuRetry(variant = viewModel.paywallVariant,
                ref = viewModel.paywallData?.ref, filter = viewModel.paywallData?.filter)
            viewModel.reload()
        } else if (viewModel.productsStatusFlow.value == Status.SUCCESS) {
            disableControls()
            // Picks the first product details entry whose id the products object reports as
            // yearly; if none matches, nothing is logged or bought.
            viewModel.productDetailsList?.firstOrNull {
                viewModel.products?.isYearly(it?.productId) == true
            }?.let {
                viewModel.cosplayDataSource.logReferralEvent(ref = viewModel.paywallData?.ref,
                    variant = viewModel.paywallVariant, productId = it.productId, filter = viewModel.paywallData?.filter)
                viewModel.sendProContinueEvent()
                viewModel.purchaseProduct(requireActivity(), it)
            }
        }
        binding?.continueBtnHolder?.debounceView(500L)
    }
}
