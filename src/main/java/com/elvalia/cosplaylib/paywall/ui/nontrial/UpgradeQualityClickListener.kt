/*
 * Handles the continue click of the upgrade quality dialog. After a billing or product failure it
 * shows progress, logs a retry and reloads. Once products have loaded it picks the weekly or
 * yearly product from the trial switch, logs a referral event and the continue event, and starts
 * the purchase. Whatever branch runs, the continue button holder gets disableFor(500) at the end.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.uimodule.extensions.disableFor
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.UpgradeQualityDialogBinding

/**
 * Click listener that starts the purchase in [UpgradeQualityDialogFragment],
 * or reloads after a billing or product error.
 */
class UpgradeQualityClickListener(private val fragment: UpgradeQualityDialogFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Billing errors take precedence: billing ERROR with products SUCCESS still reloads
        // instead of purchasing; any other status, such as loading, skips both branches.
        if (fragment.viewModel.billingStatusFlow.value == Status.ERROR ||
            fragment.viewModel.productsStatusFlow.value == Status.ERROR
        ) {
            // The label is cleared and the error views hidden so the reload reads as progress;
            // each call is skipped when the binding is null.
            val binding = fragment.binding

            (binding as UpgradeQualityDialogBinding?)?.continueButton?.text = ""

            (binding as UpgradeQualityDialogBinding?)?.googleErrorView?.hide()
            (binding as UpgradeQualityDialogBinding?)?.networkErrorText?.hide()
            (binding as UpgradeQualityDialogBinding?)?.errorGroup?.show()
            (binding as UpgradeQualityDialogBinding?)?.progressIndicator?.show()

            fragment.viewModel.cosplayDataSource.logProNoSkuRetry(
                ref = fragment.viewModel.paywallData?.ref,
                pawId = fragment.viewModel.paywallVariant,
                filter = fragment.viewModel.paywallData?.filter
            )
            fragment.viewModel.reload()
        } else if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            // Controls are disabled before the lookup and stay disabled if no product matches.
            fragment.disableControls()

            (fragment.binding as UpgradeQualityDialogBinding?)?.let {
                // A checked switch means the first weekly product, an unchecked one the first
                // yearly product; missing lists yield null and so no purchase.
                val product = if (it.trialSwitch.isChecked()) {
                    fragment.viewModel.productDetailsList?.firstOrNull {
                        fragment.viewModel.products?.isWeekly(
                            productID = it?.productId
                        ) == true
                    }
                } else {
                    fragment.viewModel.productDetailsList?.firstOrNull {
                        fragment.viewModel.products?.isYearly(
                            productID = it?.productId
                        ) == true
                    }
                }

                if (product != null) {
                    fragment.viewModel.cosplayDataSource.logReferralEvent(
                        origin = fragment.viewModel.paywallData?.ref,
                        source = fragment.viewModel.paywallVariant,
                        sku = product.productId,
                        filterName = fragment.viewModel.paywallData?.filter
                    )

                    fragment.viewModel.sendProContinueEvent()
                    // requireActivity throws if the dialog is not attached to an activity at this
                    // point.
                    fragment.viewModel.purchaseProduct(
                        activity = fragment.requireActivity(),
                        productDetails = product
                    )
                }
            }
        }

        (fragment.binding as UpgradeQualityDialogBinding?)?.continueButtonHolder?.disableFor(500)
    }

}
