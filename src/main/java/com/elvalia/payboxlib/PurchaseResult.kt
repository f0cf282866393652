/*
 * Models a purchase attempt's outcome as a closed hierarchy, so callers can match it exhaustively
 * with when; a successful purchase carries either in-app data or subscription data.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

public sealed class PurchaseResult {
    public sealed class Purchased : PurchaseResult() {
        public data class InAppPurchased(
            val purchasedItemData: InAppProductData
        ) : Purchased()

        public data class SubscriptionPurchased(
            val subscriptionData: SubscriptionData
        ) : Purchased()
    }

    public object Cancelled : PurchaseResult()
    public object Processing : PurchaseResult()
    /**
     * Idle is a class, not an object, so every instance is distinct.
     */
    public class Idle : PurchaseResult()

    public data class Failed(
        val throwable: Throwable
    ) : PurchaseResult()
}
