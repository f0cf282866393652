/*
 * Renders each view state from the view model onto the paywall's views. A completed successful
 * purchase ends the paywall at once; otherwise the reviews list, button and product visibilities,
 * error views, button text and tag, trial text and loading overlays are all recomputed from the
 * state. The tag written on the purchase button is what PurchaseClickListener reads to choose
 * between buying and reloading.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductFetchResult
import databinding.SocialProofPaywallBinding
import paywall.R

class ViewStateObserver(
    val fragment: SocialProofPaywallFragment,
    val binding: SocialProofPaywallBinding
) : (SocialProofPaywallViewState) -> Unit {
        override fun invoke(state: SocialProofPaywallViewState) {

            fragment.run {
                /**
                 * If [SocialProofPaywallViewState.purchaseResultState] is received with Completed state,
                 * the Purchased result is sent.
                 */
                when (val purchaseState = state.purchaseResultState) {
                    is PurchaseState.Completed -> {
                        when (purchaseState.purchaseResult) {
                            is PurchaseResult.Purchased -> {
                                sendResult(SocialProofPaywallFragmentResultAction.Purchased)
                                // Returning here skips all rendering below, since the fragment is
                                // being left; cancelled or other results fall through and redraw
                                // normally.
                                return
                            }
                            is PurchaseResult.Cancelled -> Unit
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }

            val reviewsAdapter = fragment.reviewsAdapter
            // The adapter's list is replaced wholesale and fully redrawn on every state, so it
            // always mirrors state.reviewItems.
            reviewsAdapter.items.clear()
            reviewsAdapter.items.addAll(state.reviewItems)
            reviewsAdapter.notifyDataSetChanged()

            binding.primaryContainer.visibility = state.getPrimaryButtonVisibility()
            binding.primaryInfo.visibility = state.getPrimaryButtonVisibility()

            // Only the Empty query state hides the list; a null state or any Loaded result, even a
            // failed fetch, keeps it visible, and INVISIBLE keeps its space in the layout.
            val productListVisibility = state.productListState.let { state ->
                when (state) {
                    is ProductQueryState.Empty -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }
            binding.productList.visibility = productListVisibility
            binding.productListContainer.visibility = productListVisibility

            binding.secondaryContainer.visibility = state.getSecondaryButtonVisibility()
            binding.secondaryInfo.visibility = state.getSecondaryButtonVisibility()

            // Billing failure takes priority, so the product error is hidden whenever the billing
            // error is shown.
            binding.productUnavailableView.visibility = when {
                state.isBillingUnavailable -> View.GONE
                state.productListState?.isProductUnavailable() == true -> View.VISIBLE
                else -> View.GONE
            }

            binding.billingUnavailableView.visibility = when {
                state.isBillingUnavailable -> View.VISIBLE
                else -> View.GONE
            }

            // Either error turns the button into a retry: for example, billing unavailable gives
            // tag "1", so a click reloads data instead of starting a purchase.
            val buttonTag = when {
                state.productListState?.isProductUnavailable() == true -> "1"
                state.isBillingUnavailable -> "1"
                else -> "2"
            }

            binding.purchaseButton.tag = buttonTag

            val isUserSelectedTrial = state.trialOptionSelected
            // True only for a Loaded state holding a successful fetch with at least one product; a
            // failed fetch or an empty product list yields false.
            val productListStateHasProduct = ((state.productListState as? ProductQueryState.Loaded)
                ?.queryResult as? ProductFetchResult.Success)
                ?.let { it.productDetailData.products.isNotEmpty() } == true


            // Checked in order, the first match sets the label: any error or missing product shows
            // the error text, otherwise the trial selection picks between free-trial and continue.
            when {
                state.isBillingUnavailable -> {
                    binding.purchaseButton.setText(R.string.paywalllib_reminder_purchase_btn_error)
                }
                productListStateHasProduct.not() -> {
                    binding.purchaseButton.setText(R.string.paywalllib_reminder_purchase_btn_error)
                }
                state.productListState?.isProductUnavailable() == true -> {
                    binding.purchaseButton.setText(R.string.paywalllib_reminder_purchase_btn_error)
                }
                isUserSelectedTrial -> {
                    binding.purchaseButton.setText(R.string.paywalllib_start_free_trial)
                }
                else -> {
                    binding.purchaseButton.setText(R.string.paywalllib_continue)
                }
            }

            /**
             * Trial button text according to [isUserSelectedTrial] state.
             */
            val trialButtonTextId = when {
                isUserSelectedTrial -> {
                    R.string.paywalllib_three_days_enabled
                }
                else -> {
                    R.string.paywalllib_enable_free_trial
                }
            }
            binding.trialText.setText(trialButtonTextId)

            // The loading overlay and the result container share one condition, so they appear and
            // disappear together.
            binding.loadingContainer.visibility = when {
                state.isResultTerminal() -> View.VISIBLE
                else -> View.GONE
            }

            binding.purchaseResultContainer.visibility = when {
                state.isResultTerminal() -> View.VISIBLE
                else -> View.GONE
            }

        }
    }
