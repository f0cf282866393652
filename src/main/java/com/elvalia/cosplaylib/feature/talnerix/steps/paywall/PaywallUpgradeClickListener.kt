/*
 * Mirrors PaywallPurchaseClickListener for the upgrade dialog, again switching on type with target
 * cast to the matching class. Type 0 unchecks firstOffer on a PaywallYearlyBinding, which steers
 * the yearly screen's purchase listener to the yearly product. Type 1 retries after errors or buys
 * the yearly product in PaywallUpgradeDialogFragment. Any other type asks CosplayContextHelper to
 * rate the app from a ModernPaywallFragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallUpgradeDialogFragment
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import app.databinding2.PaywallUpgradeDialogBinding
import app.databinding2.PaywallYearlyBinding
import helpers.CosplayContextHelper

/**
 * target must be a PaywallYearlyBinding for type 0, a PaywallUpgradeDialogFragment for type 1 and
 * a ModernPaywallFragment otherwise.
 */
class PaywallUpgradeClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 0) {
            (target as PaywallYearlyBinding).firstOffer.isChecked = false

        } else if (type == 1) {
            val fragmentX = target as PaywallUpgradeDialogFragment
            // This is the same retry rule as the yearly screen, but this dialog's binding has no
            // offer detail view to show again.
            if (fragmentX.viewModel.billingStatusFlow.value == Status.ERROR || fragmentX.viewModel.productsStatusFlow.value == Status.ERROR) {

                // Reset the error state and load the products again
                (fragmentX.binding as? PaywallUpgradeDialogBinding)?.continueBtn?.text = ""
                (fragmentX.binding as? PaywallUpgradeDialogBinding)?.googleError?.hide()
                (fragmentX.binding as? PaywallUpgradeDialogBinding)?.networkError?.hide()
                (fragmentX.binding as? PaywallUpgradeDialogBinding)?.circleProgressBar?.show()

                fragmentX.viewModel.cosplayDataSource.logProNoSkuRetry(
                    fragmentX.viewModel.paywallData?.ref, fragmentX.viewModel.paywallVariant, fragmentX.viewModel.paywallData?.filter
                )
                fragmentX.viewModel.reload()

            } else if (fragmentX.viewModel.productsStatusFlow.value == Status.SUCCESS) {

                // There is no offer toggle here, so only the yearly product is looked up. The
                // buttons are disabled before the lookup.
                fragmentX.disableButtons()
                // For product details of weekly then yearly, this returns the second entry. A null
                // list or no yearly match skips logging and purchase.
                val productDetailItem = fragmentX.viewModel.productDetailsList?.firstOrNull { item ->
                    fragmentX.viewModel.products?.isYearly(item?.productId) == true
                }

                if (productDetailItem != null) {
                    fragmentX.viewModel.cosplayDataSource.logReferralEvent(
                        fragmentX.viewModel.paywallData?.ref,
                        fragmentX.viewModel.paywallVariant,
                        productDetailItem.productId,
                        fragmentX.viewModel.paywallData?.filter
                    )
                    fragmentX.viewModel.sendProContinueEvent()
                    fragmentX.viewModel.purchaseProduct(fragmentX.requireActivity(), productDetailItem)
                }
            }
            (fragmentX.binding as? PaywallUpgradeDialogBinding)?.continueBtnHolder?.disableTemporarily(500)
        } else {
            (target as ModernPaywallFragment).context?.let {
                // Skipped when the fragment has no context.
                CosplayContextHelper.rateApp(it)
            }
        }
    }
}
