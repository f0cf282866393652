/*
 * Handles taps on the daily-limit paywall dialog's content. When billing or products have failed,
 * it clears the message texts and reloads. Once products have loaded, it hides the content, logs
 * the referral and continue events, and buys the yearly product. Each tap ends by throttling the
 * content layout for 500 ms.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import com.elvalia.cosplaylib.uimodule.extensions.hide

class PaywallDailyLimitClickListener(private val fragment: PaywallDialogDailyLimitFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // An error in either flow takes this branch even if the other flow succeeded. A loading
        // status does nothing but throttle.
        if (fragment.viewModel.billingStatusFlow.value == Status.ERROR || fragment.viewModel.productsStatusFlow.value == Status.ERROR) {
            fragment.binding?.messageText?.text = ""
            fragment.binding?.subtitleText?.text = ""
            fragment.binding?.progressBar?.hide()

            fragment.viewModel.cosplayDataSource.logProNoSkuRetry(
                fragment.viewModel.paywallData?.ref,
                fragment.viewModel.paywallVariant,
                fragment.viewModel.paywallData?.filter,
            )
            fragment.viewModel.reload()
        } else if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            fragment.hideContent()

            fragment.viewModel.productDetailsList?.let {
                // Only the first yearly product is bought. If the list is null or holds no yearly
                // product, the content stays hidden and nothing is logged.
                it.find { productDetails ->
                    fragment.viewModel.products?.isYearly(productDetails?.productId) == true
                }?.let { productDetails ->
                    fragment.viewModel.cosplayDataSource.logReferralEvent(
                        fragment.viewModel.paywallData?.ref,
                        fragment.viewModel.paywallVariant,
                        productDetails.productId,
                        fragment.viewModel.paywallData?.filter,
                    )

                    fragment.viewModel.sendProContinueEvent()

                    fragment.viewModel.purchaseProduct(
                        activity = fragment.requireActivity(),
                        productDetails = productDetails,
                    )
                }
            }
        }
        fragment.binding?.contentLayout?.disableClickFor(500L)
    }
}
