/*
 * Immutable snapshot of the social proof paywall screen, with the rules that turn it into view
 * visibilities. Both buttons hide when billing is unavailable, the product query returned nothing
 * or the query failed. The secondary button also hides when the trial option is not selected.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem

data class SocialProofPaywallViewState(
    val reviewItems: List<SocialProofReviewItem> = emptyList(),
    val productListState: ProductQueryState? = null,
    val purchaseResultState: PurchaseState? = null,
    val isBillingUnavailable: Boolean = false,
    val trialOptionSelected: Boolean = true
) {
    fun getPrimaryButtonVisibility(): Int = when {

        // INVISIBLE keeps the button's layout space.
        isBillingUnavailable -> View.INVISIBLE
        productListState is ProductQueryState.Empty -> View.INVISIBLE
        // A null state, meaning products are still loading, falls through to VISIBLE.
        productListState?.isProductUnavailable() == true -> View.INVISIBLE
        else -> View.VISIBLE
    }

    fun getSecondaryButtonVisibility(): Int = when {
        isBillingUnavailable -> View.INVISIBLE
        productListState is ProductQueryState.Empty -> View.INVISIBLE
        productListState?.isProductUnavailable() == true -> View.INVISIBLE
        !trialOptionSelected -> View.INVISIBLE
        else -> View.VISIBLE
    }
}
