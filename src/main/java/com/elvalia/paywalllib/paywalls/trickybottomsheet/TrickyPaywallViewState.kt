package com.elvalia.paywalllib.paywalls.trickybottomsheet

/**
 * Here, we can manage the paywall's states.
 *
 * @param productListState it is used to define a product transaction's state.
 * @param purchaseResultState it is used to define a purchase transaction's state.
 * @param isBillingUnavailable it is used to define a billing availability state.
 * @param userIdentifier it is used to define current user's id.
 */
internal data class TrickyPaywallViewState(
    val productListState: ProductListState? = null,
    val purchaseResultState: PurchaseResultState? = null,
    val isBillingUnavailable: Boolean = false,
    val userIdentifier: String? = null
)
