/*
 * Exposes the SDK's public API as a singleton that forwards every call to the PayBoxImpl held in
 * impl. Each property getter and suspend function reads impl at call time, so impl must be
 * assigned before any of them is used. While it is null, each one falls back to
 * PayBoxInstanceGuard.throwNotInitialized() instead of returning a value. The state and product
 * flows are taken directly from the impl's billing controller and local data stores, so collectors
 * see those stores' own updates.
 */
package com.elvalia.payboxlib

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Main SDK entry point.
 */
public object PayBoxInstance {
    internal val connected: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * Keeps the PayBoxImpl instance.
     */
    internal var impl: PayBoxImpl? = null

    /**
     * State flow for PayBox SDK state changes.
     */
    public val billingState: StateFlow<PayBoxState>
        get() = impl?.billingClientController?.billingState
            ?: kotlin.run { PayBoxInstanceGuard.throwNotInitialized() }

    /**
     * Products that is saved locally as [InAppProductData]
     */
    public val inAppProductsFlow: Flow<InAppProductData>
        get() = impl?.inAppProductRepository?.value?.inAppProductLocalDataSource?.dataStore?.data
            ?: kotlin.run {
                // The same guard as billingState applies here: an unset impl or a null at any link
                // of the chain down to dataStore lands in this branch.
                PayBoxInstanceGuard.throwNotInitialized()
            }

    /**
     * Products that is saved locally as [SubscriptionData]
     */
    public val subscriptionsFlow: Flow<SubscriptionData>
        get() = impl?.subscriptionRepository?.subscriptionLocalDataSource?.dataStore?.data
            ?: kotlin.run {
                // This mirrors inAppProductsFlow, but reads the subscription repository's data
                // store.
                PayBoxInstanceGuard.throwNotInitialized()
            }

    /**
     * Queries the given products and returns the fetch result.
     */
    public suspend fun getProducts(
        queryProductInfoList: List<QueryProductInfo>
    ): ProductFetchResult {
        // The elvis branch runs when impl is unset, so an uninitialized SDK surfaces here instead
        // of producing a missing result.
        val result = impl?.getProducts(queryProductInfoList)
            ?: kotlin.run { PayBoxInstanceGuard.throwNotInitialized() }

        return result
    }

    /**
     * Tries to purchase the given product.
     */
    public suspend fun purchase(
        activity: Activity,
        purchaseLaunchParams: PurchaseLaunchParams
    ): PurchaseResult {
        val result = impl?.purchase(
            activity = activity,
            params = purchaseLaunchParams
        ) ?: kotlin.run { PayBoxInstanceGuard.throwNotInitialized() }

        return result
    }

    /**
     * Reconnects the billing client.
     */
    public suspend fun reconnect() {
        // The guard runs even though nothing is returned, so calling reconnect before
        // initialization is not silently ignored.
        impl?.reconnect() ?: kotlin.run { PayBoxInstanceGuard.throwNotInitialized() }
    }

    /**
     * Syncs purchases for the given [SyncType].
     * @return [SyncResult.SyncSucceeded] or [SyncResult.SyncFailed]
     */
    public suspend fun sync(
        syncType: SyncType,
    ): SyncResult {
        // The SyncResult from the impl is returned unchanged, so failure details stay in the
        // SyncFailed value.
        val result = impl?.sync(syncType)
            ?: kotlin.run { PayBoxInstanceGuard.throwNotInitialized() }

        return result
    }

    /**
     * Fetches the stored in-app product history.
     */
    public suspend fun getInAppProductHistory(tokens: List<String>): List<InAppProductData> {
        val result = impl?.getInAppProductHistory(tokens)
            ?: kotlin.run { PayBoxInstanceGuard.throwNotInitialized() }

        return result
    }

    /**
     * The same members under the names their callers use: b is impl, c is connected, and the
     * flows below are billingState, subscriptionsFlow, inAppProductsFlow and the purchases the
     * billing client last reported.
     */
    internal var b: PayBoxImpl? by ::impl

    internal val c: MutableStateFlow<Boolean> get() = connected

    public fun d(): Flow<SubscriptionData> = subscriptionsFlow

    @JvmName("subscriptionsFlowOf")
    public fun getSubscriptionsFlow(): Flow<SubscriptionData> = subscriptionsFlow

    public fun subscriptionFlow(): Flow<SubscriptionData> = subscriptionsFlow

    public fun subscriptionStatusFlow(): Flow<SubscriptionData> = subscriptionsFlow

    public fun getSubscriptionDataFlow(): Flow<SubscriptionData> = subscriptionsFlow

    @JvmName("inAppProductsFlowOf")
    public fun getInAppProductsFlow(): Flow<InAppProductData> = inAppProductsFlow

    @JvmName("billingStateOf")
    public fun getBillingState(): StateFlow<PayBoxState> = billingState

    public fun observeBillingState(): StateFlow<PayBoxState> = billingState

    internal fun getPurchasesFlow(): StateFlow<List<Purchase>> =
        impl?.billingClientController?.purchasesFlow ?: PayBoxInstanceGuard.throwNotInitialized()

    internal fun getBillingServiceInstance(): BillingClientController? = impl?.billingClientController
}
