/*
 * Renders each ModernPaywallViewState onto the purchase screen's bound views every time it is
 * invoked. A completed purchase short-circuits everything and sends the Purchased result through
 * the fragment. Otherwise it updates the trial and non-trial offer cards, the no-connection and
 * store-unavailable groups, the continue button's label and tag, and the two loading spinners. The
 * button's string tag is what PurchaseClickListener reads to choose between purchasing and
 * reloading.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.view.View
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.paywalllib.R
import app.paywall3.PurchaseScreenBinding2 as PurchaseScreenBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

internal class PaywallStateBinder(
    private val fragment: ModernPaywallFragment,
    private val binding: PurchaseScreenBinding
) : (ModernPaywallViewState) -> Unit {

    override fun invoke(
        viewState: ModernPaywallViewState
    ) {
        // Purchase state
        val purchaseResultState = viewState.purchaseResultState
        // Only a Purchased state that wraps PurchaseResult.Purchased ends the screen. The early
        // return skips every view update below, so the paywall keeps its last look while the
        // result is sent.
        if (purchaseResultState is PurchaseResultState.Purchased) {
            if (purchaseResultState.purchaseResult is PurchaseResult.Purchased) {
                fragment.sendResult(ModernPaywallFragmentResultAction.Purchased)
                return
            }
        }

        // Show paywall UI
        binding.groupLoadedUi.setVisibility(viewState.loadingVisibility)
        val isTrialOptionSelected = viewState.trialOptionSelected
        // Offer titles and the trial selection are refreshed only while loadingVisibility is
        // VISIBLE. For any other value, those views keep whatever the last such state set.
        if (viewState.loadingVisibility == View.VISIBLE) {
            // Missing product info passes an empty title string to getPriceLabel.
            binding.textViewOfferTitleWithTrial.text =
                viewState.getPriceLabel(
                    fragment.requireContext(),
                    fragment.viewModel.request.paywallProductInfo?.withTrialTitle
                        ?: ""
                )
            binding.textViewOfferTitleWithoutTrial.text =
                viewState.getPriceLabel(
                    fragment.requireContext(),
                    fragment.viewModel.request.paywallProductInfo?.withoutTrialTitle
                        ?: ""
                )

            val itemNoPayment = binding.imgNoPayment
            val textViewNoPayment = binding.tvNoPayment
            val textViewTrialDisabled = binding.tvTrialDisabled
            val textViewTrialEnabled = binding.tvTrialEnabled
            val checkBoxTrialDisabled = binding.switchFreeTrial
            val radioButtonNoTrial = binding.radioButtonWithoutTrial
            val radioButtonTrial = binding.radioButtonWithTrial
            val layoutNoTrial = binding.layoutItemWithoutTrial
            val layoutTrial = binding.layoutItemWithTrial

            // The two branches mirror each other, so exactly one card, one radio button and one of
            // the trial-enabled or trial-disabled texts appears chosen. The switch and the
            // no-payment row follow the trial choice.
            if (isTrialOptionSelected) {
                layoutTrial.setBackgroundResource(R.drawable.paywalllib_modern_product_item_background_selected)
                layoutNoTrial.setBackgroundResource(R.drawable.paywalllib_modern_product_item_background_unselected)
                radioButtonTrial.isChecked = true
                radioButtonNoTrial.isChecked = false
                checkBoxTrialDisabled.isChecked = true
                textViewTrialEnabled.show()
                textViewTrialDisabled.hide()
                textViewNoPayment.show()
                itemNoPayment.show()
            } else {
                layoutNoTrial.setBackgroundResource(R.drawable.paywalllib_modern_product_item_background_selected)
                layoutTrial.setBackgroundResource(R.drawable.paywalllib_modern_product_item_background_unselected)
                radioButtonTrial.isChecked = false
                radioButtonNoTrial.isChecked = true
                checkBoxTrialDisabled.isChecked = false
                textViewTrialEnabled.hide()
                textViewTrialDisabled.show()
                textViewNoPayment.hide()
                itemNoPayment.hide()
            }
        }

        // Show or hide no connection view
        val activeProductListState = viewState.productListState
        val isBillingUnavailable = viewState.isBillingUnavailable
        // When billing is unavailable, the store group takes over and the no-connection group is
        // always hidden, even if the product list also holds an error.
        binding.groupNoConnection.visibility = if (isBillingUnavailable) {
            View.GONE
        } else {
            // A null product list state counts as no error, so nothing shows before any list state
            // exists.
            val hasError =
                if (activeProductListState != null) {
                    hasProductError(activeProductListState)
                } else {
                    false
                }

            if (hasError) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.groupPlayStore.visibility = if (isBillingUnavailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // "2" starts a purchase, "1" reloads the data
        val purchaseButtonType =
            if ((activeProductListState == null || !hasProductError(activeProductListState)) && !isBillingUnavailable) {
                "2"
            } else {
                "1"
            }

        // Tag and label are computed separately. Unavailable billing or a product error gives tag
        // "1" and the error label. A null list state gives tag "2" while its label is still the
        // error text.
        binding.btnContinue.also {
            it.tag = purchaseButtonType
            it.setText(
                if (isBillingUnavailable) {
                    R.string.paywalllib_reminder_purchase_btn_error
                } else if (activeProductListState == null || getProductList(activeProductListState) == null) {
                    R.string.paywalllib_reminder_purchase_btn_error
                } else if (hasProductError(activeProductListState)) {
                    R.string.paywalllib_reminder_purchase_btn_error
                } else if (isTrialOptionSelected) {
                    R.string.paywalllib_start_free_trial
                } else {
                    R.string.paywalllib_continue
                }
            )
        }

        // This full-screen container follows only the purchase state here, and
        // RestoreStateObserver toggles the same container for restores.
        binding.loadingContainer.visibility = if (purchaseResultState is PurchaseResultState.Purchasing) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // While purchasing, the button spinner is forced on and the product-list check below is
        // skipped.
        if (purchaseResultState is PurchaseResultState.Purchasing) {
            binding.purchaseButtonLoadingContainer.visibility = View.VISIBLE
            return
        }

        // Otherwise the button spinner shows only for a Loading product list.
        binding.purchaseButtonLoadingContainer.visibility = when (activeProductListState) {
            is ProductListState.Loading -> {
                View.VISIBLE
            }

            else -> {
                View.GONE
            }
        }
    }
}
