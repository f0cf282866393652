/*
 * Immutable snapshot of the paywall screen, with derived values for the UI: whether content is
 * shown and the price text for a product. Since every field is a val, any change means building a
 * new instance.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.content.Context
import android.view.View
import app.paywall2.R
import com.elvalia.payboxlib.client.product.SubscriptionPeriod

internal data class ModernPaywallViewState(
    val productListState: ProductListState? = null,
    val purchaseResultState: PurchaseResultState? = null,
    val isBillingUnavailable: Boolean = false,
    val trialOptionSelected: Boolean = true,
) {
    /**
     * Gone while billing is unavailable or the product list is loading or failed to load,
     * visible otherwise.
     */
    val loadingVisibility: Int
        get() = if (!isBillingUnavailable && productListState !is ProductListState.Loading && productListState?.hasProductError != true) {
            // A null productListState also yields VISIBLE, because it is neither Loading nor an
            // error.
            View.VISIBLE
        } else {
            View.GONE
        }

    fun getPriceLabel(context: Context, productId: String): String {
        // Returns an empty string when there is no successful, non-empty product list or when the
        // id is absent from it.
        val productList = productListState?.productList ?: return ""

        val productItem = productList.find { it.productId == productId } ?: return ""

        // A period outside these four gives an empty label, but the formatted price is still
        // returned with it.
        val subscriptionPeriod = when (productItem.subscriptionPeriod) {
            SubscriptionPeriod.WEEKLY -> context.getString(R.string.subscription_weekly_label)
            SubscriptionPeriod.MONTHLY -> context.getString(R.string.subscription_monthly_label)
            SubscriptionPeriod.SIX_MONTHS -> context.getString(R.string.subscription_six_monthly_label)
            SubscriptionPeriod.YEARLY -> context.getString(R.string.subscription_yearly_label)
            else -> ""
        }

        return context.getString(
            R.string.paywalllib_price_just,
            productItem.productFormattedPrice,
            subscriptionPeriod
        )
    }
}
