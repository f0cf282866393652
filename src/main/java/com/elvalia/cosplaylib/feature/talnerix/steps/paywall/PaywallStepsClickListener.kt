/*
 * Routes three kinds of click through one listener, chosen by the type passed at construction: 0
 * for the steps paywall's purchase button, 1 for the tricky paywall's back button, and any other
 * value for an EditFilterLayout's cancel. Each branch casts target, so the target must match its
 * type or the cast throws ClassCastException. For the purchase button, an error in billing or
 * product loading turns the tap into a retry that clears the view and reloads. Loaded products
 * turn it into a purchase of the weekly or yearly product, picked by the trial switch.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallTrickyFragment
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.facelib.ui.views.filter.EditFilterLayout

class PaywallStepsClickListener(private val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = target as PaywallDialogStepsFragment

                // A failed billing or product load turns the button into a retry
                if (
                    fragment.viewModel.billingStatusFlow.value == Status.ERROR ||
                    fragment.viewModel.productsStatusFlow.value == Status.ERROR
                ) {
                    // The button label and every status view are hidden before reload(), so none
                    // of the stale error state stays visible while the retry runs.
                    fragment.binding?.purchaseButtonText?.text = ""
                    fragment.binding?.paywallErrorView?.hide()
                    fragment.binding?.errorMessage?.hide()
                    fragment.binding?.contentGroup?.gone()
                    fragment.binding?.progressIndicator?.gone()
                    fragment.viewModel.cosplayDataSource.logProNoSkuRetry(
                        fragment.viewModel.paywallData?.ref,
                        fragment.viewModel.paywallVariant,
                        fragment.viewModel.paywallData?.filter
                    )
                    fragment.viewModel.reload()
                } else if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
                    // disableControls runs before the product lookup, whatever the lookup finds,
                    // including when binding is null.
                    fragment.disableControls()

                    val binding = fragment.binding

                    if (binding != null) {
                        // Switch on buys the weekly product, otherwise the yearly one
                        if (binding.trialSwitch.isChecked()) {
                            // firstOrNull takes the first product whose id isWeekly accepts. If
                            // products is null or no entry matches, the comparison with true
                            // fails, and nothing is logged or bought.
                            fragment.viewModel.productDetailsList?.firstOrNull {
                                fragment.viewModel.products?.isWeekly(it?.productId) == true
                            }?.let { productDetailItem ->
                                fragment.viewModel.cosplayDataSource.logReferralEvent(
                                    fragment.viewModel.paywallData?.ref,
                                    fragment.viewModel.paywallVariant,
                                    productDetailItem.productId,
                                    fragment.viewModel.paywallData?.filter
                                )

                                // The referral log, the continue event and the purchase call run
                                // in that order, and only for a found product.
                                fragment.viewModel.sendProContinueEvent()

                                fragment.viewModel.purchaseProduct(
                                    fragment.requireActivity(),
                                    productDetailItem
                                )
                            }
                        } else {
                            // Same lookup as the weekly branch, but for the yearly id. With the
                            // switch off and no yearly product in the list, the tap ends after
                            // disabling controls.
                            fragment.viewModel.productDetailsList?.firstOrNull {
                                fragment.viewModel.products?.isYearly(it?.productId) == true
                            }?.let { productDetailItem ->
                                fragment.viewModel.cosplayDataSource.logReferralEvent(
                                    fragment.viewModel.paywallData?.ref,
                                    fragment.viewModel.paywallVariant,
                                    productDetailItem.productId,
                                    fragment.viewModel.paywallData?.filter
                                )

                                fragment.viewModel.sendProContinueEvent()

                                fragment.viewModel.purchaseProduct(
                                    fragment.requireActivity(),
                                    productDetailItem
                                )
                            }
                        }
                    }
                }

                // Runs on every type-0 tap, retry or purchase alike, after the branch's own work
                // is done.
                fragment.binding?.purchaseButton?.debounceClick(time = 500)
            }
            1 -> {
                val fragment = target as PaywallTrickyFragment

                // The back tap is logged first, then debounceClick runs on the back button before
                // handleState.
                fragment.viewModel.cosplayDataSource.logProBack(
                    fragment.viewModel.paywallData?.ref,
                    fragment.viewModel.paywallVariant,
                    fragment.viewModel.paywallData?.filter
                )

                fragment.binding?.backButton?.debounceClick(time = 500)
                // handleState is the only step that acts on the back tap; this listener closes or
                // changes nothing itself.
                fragment.handleState()
            }
            else -> {
                (target as EditFilterLayout).onCancelClicked?.invoke()
            }
        }
    }
}
