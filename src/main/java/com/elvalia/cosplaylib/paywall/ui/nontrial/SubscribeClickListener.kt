/*
 * Drives the continue button of the yearly resubscribe paywall from the view model's status flows.
 * If billing or product loading failed, it resets the button and error views, logs a retry and
 * reloads. If products loaded, it disables controls and buys the weekly product when trialSwitch
 * is on, or the yearly one otherwise. In every case, including states where neither branch runs,
 * debounce is called on continueButtonHolder at the end.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.uimodule.extensions.debounce
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class SubscribeClickListener(
    val fragment: PaywallDialogResubscribeYearlyFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The error check comes first, so a billing ERROR takes this branch even when
        // productsStatusFlow holds SUCCESS.
        if (fragment.viewModel.billingStatusFlow.value == Status.ERROR ||
            fragment.viewModel.productsStatusFlow.value == Status.ERROR
        ) {

            fragment.binding?.continueButton?.text = ""

            fragment.binding?.googleErrorView?.show()
            fragment.binding?.networkErrorText?.show()

            fragment.binding?.errorGroup?.hide()
            fragment.binding?.progressIndicator?.hide()

            fragment.viewModel.cosplayDataSource.logProNoSkuRetry(
                ref = fragment.viewModel.paywallData?.ref,
                pawId = fragment.viewModel.paywallVariant,
                filter = fragment.viewModel.paywallData?.filter
            )

            // reload is called after the retry event is logged, so each retry tap records one
            // event before loading starts again.
            fragment.viewModel.reload()

        } else if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
            fragment.disableControls()

            fragment.binding?.let {
                if (it.trialSwitch.isChecked()) {

                    // Takes the first entry whose productId isWeekly reports as true. A null
                    // productDetailsList or a null products yields null, and then nothing is
                    // logged or bought.
                    val selectedProduct = fragment.viewModel.productDetailsList?.firstOrNull {
                        fragment.viewModel.products?.isWeekly(it?.productId) == true
                    }

                    if (selectedProduct != null) {
                        fragment.viewModel.cosplayDataSource.logReferralEvent(
                            origin = fragment.viewModel.paywallData?.ref,
                            source = fragment.viewModel.paywallVariant,
                            sku = selectedProduct.productId,
                            filterName = fragment.viewModel.paywallData?.filter
                        )

                        // The order is: referral event with the chosen product id, then the
                        // continue event, then purchaseProduct. requireActivity throws
                        // IllegalStateException if the fragment is detached.
                        fragment.viewModel.sendProContinueEvent()

                        fragment.viewModel.purchaseProduct(fragment.requireActivity(), selectedProduct)
                    }
                } else {

                    // This mirrors the weekly path, but matches on isYearly when trialSwitch is
                    // off.
                    val selectedProduct = fragment.viewModel.productDetailsList?.firstOrNull {
                        fragment.viewModel.products?.isYearly(it?.productId) == true
                    }

                    if (selectedProduct != null) {
                        fragment.viewModel.cosplayDataSource.logReferralEvent(
                            origin = fragment.viewModel.paywallData?.ref,
                            source = fragment.viewModel.paywallVariant,
                            sku = selectedProduct.productId,
                            filterName = fragment.viewModel.paywallData?.filter
                        )

                        fragment.viewModel.sendProContinueEvent()

                        fragment.viewModel.purchaseProduct(fragment.requireActivity(), selectedProduct)
                    }
                }
            }
        }

        // This runs after either branch, and also when neither status matches, for example while
        // products are still loading.
        fragment.binding?.continueButtonHolder?.debounce(delay = 500L)
    }
}
