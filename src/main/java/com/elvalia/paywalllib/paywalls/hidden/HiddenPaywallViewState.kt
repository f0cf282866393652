/*
 * Immutable snapshot of the hidden paywall screen, replaced through copy on each update.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View

internal data class HiddenPaywallViewState(
    val productListState: ProductQueryState? = null,
    val purchaseResultState: PurchaseState? = null,
    val isBillingUnavailable: Boolean = false,
    val trialOptionSelected: Boolean = true,
) {

    /**
     * Example: a Loading query, unavailable billing or a failed query each give GONE. Only a
     * loaded success gives VISIBLE.
     */
    val isContentVisible: Int
        get() = if (isBillingUnavailable || productListState is ProductQueryState.Loading || productListState?.isPlayStoreProduct == true) View.GONE else View.VISIBLE
}
