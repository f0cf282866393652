/*
 * What the store's purchase flow ended in.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

sealed class PurchaseLaunchResult {
    /**
     * toLaunchResult never produces Idle; InAppProductPurchaseProcessController maps it to
     * PurchaseResult.Idle.
     */
    object Idle : PurchaseLaunchResult()
    /**
     * Produced when the store answers OK but at least one purchase is not yet PURCHASED, such as a
     * pending one.
     */
    object Processing : PurchaseLaunchResult()
    object Cancelled : PurchaseLaunchResult()
    data class Failed(val reason: String) : PurchaseLaunchResult()
    data class Purchased(val purchases: List<Purchase>) : PurchaseLaunchResult()
}
