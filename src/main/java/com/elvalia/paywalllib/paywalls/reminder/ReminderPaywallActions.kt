/*
 * What the reminder paywall's view model does: reconnect billing, load its one product, follow
 * billing availability and the user's subscription, buy the product, restore, and close. Each
 * outcome lands in uiState or actionState; a store that can't sell leaves the user unpaid.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.app.Activity
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Asks PayBox to connect billing again and returns when reconnect returns.
 */
internal suspend fun ReminderPaywallViewModel.startReconnection() {
    PayBoxInstance.reconnect()
}

/**
 * productState goes to Loading, then to Loaded or Unavailable; the id is queried as a subscription
 * product.
 */
internal suspend fun ReminderPaywallViewModel.loadProduct(productInfo: PaywallProductInfo.ReminderPaywallProductInfo) {
    mutableUiState.update { it.copy(productState = ReminderProductState.Loading) }
    val result = PayBoxInstance.getProducts(listOf(QueryProductInfo(productInfo.productId, ProductType.SUBSCRIPTION)))
    // Only the first product of a Success is used.
    val product = (result as? ProductFetchResult.Success)?.productDetailData?.products?.firstOrNull()
    val state = when {
        product != null -> ReminderProductState.Loaded(product)
        // An Error keeps the store's debug message; a Success with no product falls through to the
        // next branch.
        result is ProductFetchResult.Error -> ReminderProductState.Unavailable(result.billingResult.debugMessage)
        else -> ReminderProductState.Unavailable("The store has no ${productInfo.productId}")
    }
    mutableUiState.update { it.copy(productState = state) }
}

/**
 * Billing that is unavailable, or that gave up reconnecting, makes the product unavailable; the
 * subscribed flag follows the stored subscription.
 */
internal suspend fun ReminderPaywallViewModel.loadPlayBillingAvailability() {
    // combine emits only after both flows have given a value, then again on each change of either;
    // collect keeps this function suspended while they run.
    combine(PayBoxInstance.billingState, PayBoxInstance.subscriptionsFlow) { connection, subscription ->
        val unavailable = connection is ConnectionState.Unavailable ||
            (connection is ConnectionState.Disconnected && connection.retriesExhausted)
        // Disconnected counts as unavailable only once its retries are exhausted; Unavailable
        // always does.
        unavailable to subscription.isValid
    }.collect { (unavailable, isSubscribed) ->
        mutableUiState.update { state ->
            val productState = if (unavailable && state.productState !is ReminderProductState.Loaded) {
                ReminderProductState.Unavailable("Billing is unavailable")
            } else {
                state.productState
            }
            // isSubscribed is updated on every emission, whatever the billing state.
            state.copy(productState = productState, isSubscribed = isSubscribed)
        }
    }
}

internal suspend fun ReminderPaywallViewModel.startPurchase(activity: Activity) {
    // With no loaded product (productItem() gives null) nothing is bought and no state changes.
    val product = uiState.value.productState?.productItem() ?: return
    mutableActionState.value = ReminderPaywallActionState.Loading
    // A missing source is reported as "unknown"; the test's id and group go out with the purchase.
    val detail = PurchaseLaunchDetail(
        componentId = "reminder",
        params = mapOf("source" to (fragmentRequest.source ?: "unknown")),
        productTitle = product.title,
        productName = product.name,
        productPrice = product.productFormattedPrice,
        testName = fragmentRequest.paywallTestData?.testId,
        testGroup = fragmentRequest.paywallTestData?.testGroup
    )
    val result = PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, detail))
    // actionState returns to Idle before the result is posted, so Loading ends whatever the
    // outcome.
    mutableActionState.value = ReminderPaywallActionState.Idle
    // The store's result is kept in uiState as a PurchaseCompleted result.
    mutableUiState.update { it.copy(result = ReminderPaywallResult.PurchaseCompleted(result)) }
}

/**
 * Uses the same Loading state as purchase but ends in Completed rather than Idle.
 */
internal suspend fun ReminderPaywallViewModel.restoreSubscription() {
    mutableActionState.value = ReminderPaywallActionState.Loading
    val result = PayBoxInstance.sync(SyncType.SUBS)
    // True only for a succeeded sync whose subscription is valid.
    val isRestored = result is SyncResult.SyncSucceeded && result.subscriptionData.isValid
    mutableActionState.value = ReminderPaywallActionState.Completed(isRestored)
}

/**
 * A shown restore outcome goes back to Idle, so it is not shown again.
 */
internal fun ReminderPaywallViewModel.clearRestoreState() {
    if (actionState.value is ReminderPaywallActionState.Completed) {
        mutableActionState.value = ReminderPaywallActionState.Idle
    }
}

/**
 * The Closed result is set before the close event is sent.
 */
internal fun ReminderPaywallViewModel.close() {
    mutableUiState.update { it.copy(result = ReminderPaywallResult.Closed) }
    sendProClosedEvent()
}
