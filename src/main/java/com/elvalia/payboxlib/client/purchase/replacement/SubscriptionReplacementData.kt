/*
 * Whether a new subscription purchase replaces the user's current one (with its token), or why not.
 */
package com.elvalia.payboxlib.client.purchase.replacement

sealed class SubscriptionReplacementData {
    data class Replace(val oldPurchaseToken: String) : SubscriptionReplacementData()

    data class DoNotReplace(val reason: Reason) : SubscriptionReplacementData() {
        enum class Reason {
            UNSUPPORTED_PURCHASE_TYPE,
            BILLING_CLIENT_ERROR,
            NO_SUBSCRIPTION_FOUND
        }
    }
}
