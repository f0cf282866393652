/*
 * Handles clicks on the purchase area of two paywall screens, with the behaviour chosen by type.
 * Type 0 drives the continue button of PaywallDialogStepsYearlyFragment. After a billing or
 * products error it resets the error views and reloads. Once products have loaded, it picks the
 * weekly or yearly product according to the firstOffer toggle, logs a referral event and starts
 * the purchase. Any other type opens the privacy policy from a ModernPaywallFragment. The listener
 * keeps no state of its own and reads the view model's status flows at the moment of the click.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.uimodule.extensions.disableTemporarily
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import app.databinding2.PaywallYearlyBinding
import app.rating.LinkOpener

/**
 * The fragment must be a PaywallDialogStepsYearlyFragment when type is 0 and a
 * ModernPaywallFragment otherwise, or the unchecked cast in onClick throws ClassCastException.
 */
class PaywallPurchaseClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 0) {

            val fragmentX = fragment as PaywallDialogStepsYearlyFragment

            // An error in either flow takes priority over a successful products load. If neither
            // flow is in ERROR and products are not yet SUCCESS, for example while loading, the
            // click only briefly disables the button holder.
            if (fragmentX.viewModel.billingStatusFlow.value == Status.ERROR || fragmentX.viewModel.productsStatusFlow.value == Status.ERROR) {
                // Reset the error state and load the products again
                (fragmentX.binding as? PaywallYearlyBinding)?.continueBtn?.text = ""
                (fragmentX.binding as? PaywallYearlyBinding)?.googleError?.hide()
                (fragmentX.binding as? PaywallYearlyBinding)?.networkError?.hide()
                (fragmentX.binding as? PaywallYearlyBinding)?.firstOfferDetail?.show()
                (fragmentX.binding as? PaywallYearlyBinding)?.circleProgressBar?.show()
                // Logs the retry with the paywall ref, variant and filter before reload starts a
                // new load.
                fragmentX.viewModel.cosplayDataSource.logProNoSkuRetry(
                    fragmentX.viewModel.paywallData?.ref, fragmentX.viewModel.paywallVariant,fragmentX.viewModel.paywallData?.filter
                )
                fragmentX.viewModel.reload()
            } else if (fragmentX.viewModel.productsStatusFlow.value == Status.SUCCESS) {
                // Disables the fragment's controls before looking up the product, so they are
                // disabled even if no matching product is found.
                fragmentX.disableControls()
                (fragmentX.binding as? PaywallYearlyBinding)?.let {
                    // The first offer is the weekly product, otherwise the yearly one is bought
                    if (it.firstOffer.isChecked) {

                        // Takes the first detail whose productId the products object reports as
                        // weekly. For a list of yearly then weekly, it returns the second entry. A
                        // null list, null products or no match gives null, and the purchase is
                        // skipped.
                        val productDetailItem = fragmentX.viewModel.productDetailsList?.firstOrNull { item ->
                            fragmentX.viewModel.products?.isWeekly(item?.productId) == true
                        }

                        if (productDetailItem != null) {
                            fragmentX.viewModel.cosplayDataSource.logReferralEvent(
                                fragmentX.viewModel.paywallData?.ref,
                                fragmentX.viewModel.paywallVariant,
                                productDetailItem.productId,
                                fragmentX.viewModel.paywallData?.filter
                            )

                            fragmentX.viewModel.sendProContinueEvent()
                            // purchaseProduct is given the hosting Activity. requireActivity
                            // throws if the fragment is no longer attached.
                            fragmentX.viewModel.purchaseProduct(fragmentX.requireActivity(), productDetailItem)

                        }
                    } else {

                        // This is the same lookup as the weekly branch but with isYearly, reached
                        // when firstOffer is unchecked.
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
                }
            }

            (fragmentX.binding as? PaywallYearlyBinding)?.continueBtnHolder?.disableTemporarily(500)
        } else {
            val fragmentM = fragment as ModernPaywallFragment
            // context is null when the fragment is detached. The policy link is then not opened,
            // but the proPrivacy event below is still sent.
            fragmentM.context?.let {
                LinkOpener.openPrivacyPolicy(it)
            }
            fragmentM.viewModel.sendEvent("proPrivacy")
        }
    }
}
