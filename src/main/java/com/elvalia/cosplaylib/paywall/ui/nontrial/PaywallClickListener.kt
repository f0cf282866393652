/*
 * Routes a click by the type given at construction. For the resubscribe paywall it either retries
 * loading after a billing or product failure, or picks the weekly or yearly product from the trial
 * switch, logs it and starts the purchase. Any other type forwards a toolbar action. The target is
 * held as Any and cast inside onClick, so each type must be paired with the matching target or the
 * cast throws.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.paywall.ui.logReferralEvent
import com.elvalia.cosplaylib.uimodule.extensions.disableFor
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import app.databinding2.PaywallAltBinding

/**
 * Click listener shared by two targets: type 0 starts the purchase in [PaywallDialogResubscribeFragment]
 * (or reloads after a billing or product error), any other type forwards an [EditToolbarView] click.
 */
class PaywallClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // A status that is neither ERROR nor SUCCESS, such as while loading, matches neither
            // branch, so the click only reaches the closing disableFor on the continue button
            // holder.
            0 -> {
                val fragment = target as PaywallDialogResubscribeFragment
                // Errors are checked first, so a billing error wins even when products loaded:
                // billing ERROR with products SUCCESS still takes this retry path rather than
                // purchasing.
                if (fragment.viewModel.billingStatusFlow.value == Status.ERROR ||
                    fragment.viewModel.productsStatusFlow.value == Status.ERROR
                ) {
                    // Clears the button label and swaps the error texts for the progress indicator
                    // so the retry shows as loading; each step is skipped when the binding is
                    // null.
                    val binding = fragment.binding

                    (binding as PaywallAltBinding?)?.continueButton?.text = ""

                    (binding as PaywallAltBinding?)?.googleErrorView?.hide()
                    (binding as PaywallAltBinding?)?.networkErrorText?.hide()
                    (binding as PaywallAltBinding?)?.errorGroup?.show()
                    (binding as PaywallAltBinding?)?.progressIndicator?.show()

                    fragment.viewModel.cosplayDataSource.logProNoSkuRetry(
                        fragment.viewModel.paywallData?.ref,
                        fragment.viewModel.paywallVariant,
                        fragment.viewModel.paywallData?.filter
                    )
                    fragment.viewModel.reload()
                } else if (fragment.viewModel.productsStatusFlow.value == Status.SUCCESS) {
                    // Views are disabled before the product lookup, so they stay disabled even
                    // when no product matches and no purchase starts.
                    fragment.disableViews()

                    (fragment.binding as PaywallAltBinding?)?.let {
                        // Switch on selects the first weekly product, off the first yearly one; a
                        // null product list or products helper gives null.
                        val product = if (it.trialSwitch.isChecked()) {
                            fragment.viewModel.productDetailsList?.firstOrNull {
                                fragment.viewModel.products?.isWeekly(
                                    it?.productId
                                ) == true
                            }
                        } else {
                            fragment.viewModel.productDetailsList?.firstOrNull {
                                fragment.viewModel.products?.isYearly(
                                    it?.productId
                                ) == true
                            }
                        }

                        if (product != null) {
                            fragment.viewModel.cosplayDataSource
                                .logReferralEvent(
                                    fragment.viewModel.paywallData?.ref,
                                    fragment.viewModel.paywallVariant,
                                    product.productId,
                                    fragment.viewModel.paywallData?.filter
                                )

                            fragment.viewModel.sendProContinueEvent()
                            fragment.viewModel.purchaseProduct(
                                activity = fragment.requireActivity(),
                                productDetails = product
                            )
                        }
                    }
                }

                (fragment.binding as PaywallAltBinding?)?.continueButtonHolder?.disableFor(500)
            }
            else -> {
                val toolbarView = target as EditToolbarView
                // Passes whether the toolbar state is active, treating a missing state as
                // inactive; nothing runs if no action callback is set.
                // The toolbar keeps its state to itself, so the back callback hears no save state.
                toolbarView.onBackClicked?.invoke(false)
            }
        }
    }

}
