/*
 * The reminder paywall's screen state and the state of its restore action. The product state is
 * Loading until the store answers, then Loaded with the product, or Unavailable when billing is
 * unavailable or the store has no such product.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import com.elvalia.payboxlib.client.product.ProductDetailItem

sealed class ReminderProductState {
    object Loading : ReminderProductState()
    data class Loaded(val product: ProductDetailItem) : ReminderProductState()
    data class Unavailable(val reason: String) : ReminderProductState()

    val isUnavailable: Boolean get() = this is Unavailable

    fun productItem(): ProductDetailItem? = (this as? Loaded)?.product
}

data class ReminderPaywallUiState(
    val productState: ReminderProductState? = null,
    val isSubscribed: Boolean = false,
    val result: ReminderPaywallResult? = null
) {
    val hasFreeTrial: Boolean get() = productState?.productItem()?.hasFreeTrial == true

    /**
     * The content shows once the product query has an answer; the shimmer shows until then.
     */
    val contentVisibility: Int
        get() = if (productState == null || productState is ReminderProductState.Loading) View.INVISIBLE else View.VISIBLE

    val shimmerVisibility: Int
        get() = if (contentVisibility == View.VISIBLE) View.GONE else View.VISIBLE
}

sealed class ReminderPaywallActionState {
    object Idle : ReminderPaywallActionState()
    object Loading : ReminderPaywallActionState()
    data class Completed(val isRestored: Boolean) : ReminderPaywallActionState()
}

/**
 * The product's recurring price as the store formats it; empty when there is no product.
 */
fun ProductDetailItem?.formatPrice(): String = this?.productFormattedPrice.orEmpty()
