/*
 * Immutable snapshot of the tricky paywall screen, from which visibility is derived.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View

/**
 * View state for tricky paywall screen
 */
data class TrickyPaywallViewState(
    val productListState: ProductQueryState? = null,
    val purchaseResultState: PurchaseState? = null,
    val isBillingUnavailable: Boolean = false,
    val trialOptionSelected: Boolean = true,
    val userIdentifier: String? = null
) {

    /**
     * Visible by default, including while productListState is still null. It becomes invisible
     * when billing is unavailable, when the query came back Empty, or when it loaded with an
     * error.
     */
    val loadingState
        get() = if (isBillingUnavailable || productListState is ProductQueryState.Empty) {
            View.INVISIBLE
        } else if (productListState?.isLoadError() == true) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
}
