/*
 * Handles taps on the trial paywall's continue button by reading the view model's billing and
 * product status flows at the moment of the tap. If either flow is in error, it clears the error
 * UI and asks the view model to reload. Once products have loaded, it disables the fragment's
 * controls and picks the weekly or yearly product according to the trial switch. It then logs the
 * referral and continue events and starts the purchase. Every tap, whatever the branch, ends by
 * throttling the button holder.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.hide

class TrialPurchaseClickListener(private val fragment: PaywallTrickyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Error takes priority over success: if billing failed but products loaded, this retry
        // branch still runs. A loading status matches neither branch, so such a tap only
        // throttles.
        if (fragment.viewModel.billingStatusFlow.value == Status.ERROR || fragment.viewModel.productsStatusFlow.value == Status.ERROR) {
            fragment.binding?.continueBtn?.text = ""
            fragment.binding?.errorView?.gone()
            fragment.binding?.retryText?.gone()
            fragment.binding?.trialGroup?.hide()
            fragment.binding?.circularProgressBar?.hide()

            fragment.viewModel.cosplayDataSource.logProNoSkuRetry(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter,
            )
            fragment.viewModel.reload()
        } else if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            fragment.disableControls()
            val binding = fragment.binding
            if (binding != null) {
                // A checked switch buys the weekly product and an unchecked one buys the yearly
                // product. find takes the first matching entry; if none matches, no event is
                // logged and no purchase starts, but the controls stay disabled.
                if (binding.trialSwitch.isChecked()) {
                    fragment.viewModel.productDetailsList
                        ?.find { product ->
                            fragment.viewModel.products?.isWeekly(product?.productId) == true
                        }
                        ?.let { productDetails ->

                            fragment.viewModel.cosplayDataSource.logReferralEvent(
                                fragment.viewModel.paywallData?.ref,
                                fragment.viewModel.paywallVariant,
                                productDetails.productId,
                                fragment.viewModel.paywallData?.filter,
                            )

                            // send event for pro continue clicked
                            fragment.viewModel.sendProContinueEvent()

                            // requireActivity throws if the fragment has been detached by the time
                            // of the tap.
                            fragment.viewModel.purchaseProduct(
                                activity = fragment.requireActivity(),
                                productDetails = productDetails,
                            )
                        }
                } else {
                    fragment.viewModel.productDetailsList
                        ?.find { product ->
                            fragment.viewModel.products?.isYearly(product?.productId) == true
                        }
                        ?.let { productDetails ->

                            fragment.viewModel.cosplayDataSource.logReferralEvent(
                                fragment.viewModel.paywallData?.ref,
                                fragment.viewModel.paywallVariant,
                                productDetails.productId,
                                fragment.viewModel.paywallData?.filter,
                            )

                            // send event for pro continue clicked
                            fragment.viewModel.sendProContinueEvent()

                            fragment.viewModel.purchaseProduct(
                                activity = fragment.requireActivity(),
                                productDetails = productDetails,
                            )
                        }
                }
            }
        }
        // Runs on every path, including the loading case, and blocks the holder for 500 ms through
        // disableClickFor.
        fragment.binding?.continueBtnHolder?.disableClickFor(500L)
    }
}
