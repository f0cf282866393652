/*
 * Turns the outcome of an in-app purchase flow into a PurchaseResult: a completed purchase is sent
 * for verification and its stored record is the result, whether the server confirmed it or not.
 */
package com.elvalia.payboxlib.controller.purchase.inapp

import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.VerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyState
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logging.Logger
import userinfo.UserInfoProvider

internal class InAppProductPurchaseProcessController(
    private val billingClientController: BillingClientController,
    private val repository: InAppProductRepository,
    private val userInfoProvider: UserInfoProvider,
    private val logger: Logger?
) {
    /**
     * Each launch outcome maps directly to a PurchaseResult, except Purchased, which waits on the
     * repository's verify.
     */
    suspend fun process(purchasesResult: PurchaseLaunchResult): PurchaseResult = when (purchasesResult) {
        is PurchaseLaunchResult.Cancelled -> PurchaseResult.Cancelled
        is PurchaseLaunchResult.Failed -> PurchaseResult.Failed(Throwable("Billing Purchase Failed: ${purchasesResult.reason}"))
        is PurchaseLaunchResult.Idle -> PurchaseResult.Idle()
        is PurchaseLaunchResult.Processing -> PurchaseResult.Processing
        is PurchaseLaunchResult.Purchased -> {
            // With several purchases, the latest by purchaseTime is verified; toLaunchResult
            // builds Purchased only from a non-empty list, so maxBy has a purchase to pick.
            val purchase = purchasesResult.purchases.maxBy { it.purchaseTime }
            // Only the purchase's first product id is sent, with the caller type PURCHASE.
            val request = VerifyRequest(
                purchase.packageName, purchase.purchaseToken, purchase.products.first(), purchase.orderId,
                SubscriptionRepositoryVerifyCallerType.PURCHASE
            )
            // mapNotNull skips every state other than Success and Error, and first suspends until
            // one of them arrives, then stops collecting. An Error still ends as InAppPurchased
            // with its stored item, and a flow ending without either makes first throw
            // NoSuchElementException.
            repository.verify(request).mapNotNull {
                when (it) {
                    is VerifyState.Success -> PurchaseResult.Purchased.InAppPurchased(it.inAppProductData)
                    is VerifyState.Error -> PurchaseResult.Purchased.InAppPurchased(it.inAppProductDataItem)
                    else -> null
                }
            }.first()
        }
    }
}
