/*
 * Renders each TrickyPaywallViewState onto the paywall binding when invoked as a function, and
 * hands the Purchased result to the fragment once a purchase succeeds. It keeps no state of its
 * own. Apart from the trial buttons and the zero-due visibility, every view is set again from the
 * incoming state. TrickyPaywallPurchaseClickListener reads the purchase button tag written here to
 * choose between reloading and purchasing.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import com.elvalia.payboxlib.PurchaseResult
import app.paywall3.PaywallBinding
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.extensions.visible
import res.R
import java.text.NumberFormat
import java.util.Currency

/**
 * Observes the viewModel state and updates the UI accordingly.
 *
 * @param fragment Fragment instance that holds the view.
 * @param binding View binding that holds the view.
 */
class TrickyPaywallStateHandler(
    private val fragment: TrickyPaywallFragment,
    private val binding: PaywallBinding
) : (TrickyPaywallViewState) -> Unit {
    override fun invoke(state: TrickyPaywallViewState) {
        val purchaseResultState = state.purchaseResultState
        // A successful purchase ends rendering early: the Purchased result goes to the fragment
        // and no view below is touched for this state.
        if (purchaseResultState is PurchaseState.Result2
            && purchaseResultState.purchaseResult is PurchaseResult.Purchased) {
            fragment.sendResult(TrickyPaywallFragmentResultAction.Purchased)
            return
        }

        // loadingState is a View visibility constant and is assigned unchanged; the bullet and
        // trial sections below react only when it equals VISIBLE.
        binding.progressBar.visibility = state.loadingState

        // show bullets if requested or hide them
        if (state.loadingState == View.VISIBLE) {
            if (fragment.request.showBullets) {
                binding.layoutBullets.visible()
            } else {
                binding.layoutBullets.gone()
            }
        } else {
            binding.layoutBullets.gone()
        }

        val isTrialOptionSelected = state.trialOptionSelected
        // When loadingState is not VISIBLE this block is skipped, so the trial buttons and the
        // zero-due view keep the visibility a previous state gave them.
        if (state.loadingState == View.VISIBLE) {
            fragment.run {
                val layoutTrialOff = binding.textViewNotSureYet
                val buttonTrialOn = binding.tvTrialDisabled
                val buttonTrialOff = binding.tvTrialEnabled

                if (isTrialOptionSelected) {
                    buttonTrialOn.hide()

                    buttonTrialOff.show()
                    layoutTrialOff.hide()

                    binding.textViewZeroDueToday.show()
                } else {
                    buttonTrialOn.show()

                    buttonTrialOff.hide()
                    layoutTrialOff.show()

                    binding.textViewZeroDueToday.invisible()
                }
            }
        }

        val context = fragment.requireContext()
        // Formats zero in the first loaded product's currency using the default locale, e.g.
        // priceCurrency "USD" under a US locale gives "$0.00". The text is empty when the trial is
        // off, no products are loaded or the currency is null; an unknown currency code makes
        // Currency.getInstance throw.
        val zeroDueText = if (isTrialOptionSelected) {
            (state.productListState?.getLoadedProducts()?.firstOrNull()?.priceCurrency?.let {
                val priceFormat = NumberFormat.getCurrencyInstance().apply {
                    maximumFractionDigits = 2
                    currency = Currency.getInstance(it)
                }
                val zeroPrice = priceFormat.format(0L)
                context.getString(R.string.paywalllib_zero_due_today, zeroPrice)
            } ?: "")
        } else {
            ""
        }
        binding.textViewZeroDueToday.text = zeroDueText

        binding.layoutPrices.visibility =
            if (state.isBillingUnavailable || state.productListState?.isLoadError() != true) View.GONE else View.VISIBLE
        binding.layoutBillingUnavailable.visibility =
            if (state.isBillingUnavailable) View.VISIBLE else View.GONE
        // Tag "1" marks a load error or unavailable billing and makes the purchase click listener
        // restart loading; "2" lets it start a purchase.
        val tag = if (state.productListState?.isLoadError() == true || state.isBillingUnavailable) {
            "1"
        } else {
            "2"
        }
        // The error text takes precedence over the trial text: it is chosen when billing is
        // unavailable, when the product list state or its loaded products are null, or when
        // loading failed.
        val purchaseButtonText = when {
            state.isBillingUnavailable || state.productListState?.getLoadedProducts() == null || state.productListState?.isLoadError() == true -> R.string.paywalllib_reminder_purchase_btn_error
            isTrialOptionSelected -> R.string.paywalllib_start_free_trial
            else -> R.string.paywalllib_continue
        }
        binding.buttonPurchase.tag = tag
        binding.buttonPurchase.setText(purchaseButtonText)

        val isLoading = state.purchaseResultState is PurchaseState.Idle
        binding.loadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.layoutLoadError.visibility =
            if (state.purchaseResultState !is PurchaseState.Idle && state.productListState !is ProductQueryState.Empty) View.GONE else View.VISIBLE

        val joinProText = fragment.run {
            // Uses a fixed fallback string when userIdentifier is null.
            requireContext().getString(
                R.string.paywalllib_tricky_join_among_fans,
                state.userIdentifier ?: "1000000"
            )
        }
        binding.textViewJoinAmongFans.text = joinProText
    }
}
