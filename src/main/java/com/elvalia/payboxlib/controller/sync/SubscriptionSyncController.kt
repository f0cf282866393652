/*
 * Reconciles the device's subscription purchases from the billing client with the backend
 * subscription repository. The sync method fetches subscription purchases and picks the newest
 * one. With none, it clears stored subscriptions. If the newest token is already verified locally,
 * it only asks for status. Otherwise it acknowledges the purchase and sends a full verify request.
 * Repository answers arrive as flows whose first terminal Success or Failed state becomes the
 * SubscriptionSyncResult, and progress is logged through the optional event listener.
 */
package com.elvalia.payboxlib.controller.sync

import com.android.billingclient.api.Purchase
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryResult
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryState
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryStatusRequest
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyRequest2
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeRequest
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.SubscriptionABTestFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logging.LogMessage
import net.elvalia.analyticslib.eventbox.EventBox
import userinfo.UserInfoProvider
import appinfo.AppInfoProvider

/**
 * Holds no mutable state, so concurrent sync calls share only the injected collaborators; a null
 * eventListener or crashReporter simply turns logging or error reporting off.
 */
internal class SubscriptionSyncController(
    private val billingClientController: BillingClientController,
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoProvider: UserInfoProvider,
    private val appInfoProvider: AppInfoProvider,
    private val eventListener: CrashlyticsLogger?,
    private val crashReporter: ErrorReportingCallback?
) {

    /**
     * Failures are returned as SubscriptionSyncFailed values tagged with a SyncFailReason rather
     * than thrown; billing errors map to BILLING_CLIENT_ERROR and repository errors to
     * BACKEND_SERVICE_ERROR.
     */
    suspend fun sync(): SubscriptionSyncResult {
        postEvent(LogMessage.InfoMessage("Sync started."))

        val subsPurchases = when (val purchasesResult =
            billingClientController.fetchPurchases(ProductType.SUBSCRIPTION)) {
            is PurchaseFetchResult.Error -> {
                val errorResult = purchasesResult
                val message = "Billing product fetch failed."
                postEvent(LogMessage.ErrorMessage(message, errorResult.throwable))
                // Returning here ends sync before any repository call, so stored subscriptions
                // stay untouched when the billing client cannot list purchases.
                return SubscriptionSyncResult.SubscriptionSyncFailed(
                    errorResult.throwable,
                    SyncFailReason.BILLING_CLIENT_ERROR
                )
            }
            is PurchaseFetchResult.Success -> {
                purchasesResult.purchases
            }
        }

        // Only the most recent subscription purchase is synced.
        val latestPurchase = subsPurchases.maxByOrNull { it.purchaseTime }
        // For example, with purchases at purchaseTime 1000 and 2000 only the 2000 one is checked
        // and the other is ignored; an empty list is reported as a successful sync carrying
        // unverified data, not as a failure.
        return if (latestPurchase == null) {
            postEvent(LogMessage.InfoMessage("Synced Success. Billing purchase list is empty."))
            subscriptionRepository.clearSubscriptions()
            SubscriptionSyncResult.SubscriptionSynced(SubscriptionData.notVerified())
        } else {
            val purchase = latestPurchase

            // A token already verified locally skips acknowledgement and the verify payload and
            // only refreshes its status by token.
            val isPurchaseVerified =
                subscriptionRepository.isVerifiedLocally(purchase.purchaseToken)
            if (isPurchaseVerified) {
                sendStatusRequest(purchase)
            } else {
                // Acknowledgement runs before verification, but its outcome does not affect the
                // result: a failed acknowledge is only reported, and verification still proceeds.
                sendAcknowledge(purchase)
                sendVerifyRequest(purchase)
            }
        }
    }

    /**
     * Builds the full verify payload, then suspends until the repository flow emits its first
     * Success or Failed state, mapping it to a sync result.
     */
    private suspend fun sendVerifyRequest(purchase: Purchase): SubscriptionSyncResult {
        val verifyRequest = generateVerifyRequest(purchase)
        return subscriptionRepository.verify(
            verifyRequest
        ).mapNotNull { subVerifyState ->
            when (subVerifyState) {
                is SubscriptionRepositoryState.Failed -> {
                    val message = "Sync Failed."
                    postEvent(LogMessage.ErrorMessage(message, subVerifyState.throwable))
                    SubscriptionSyncResult.SubscriptionSyncFailed(
                        subVerifyState.throwable,
                        SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }
                is SubscriptionRepositoryState.Success -> {
                    val message = "Sync Success."
                    postEvent(LogMessage.InfoMessage(message))
                    SubscriptionSyncResult.SubscriptionSynced(subVerifyState.subscriptionData)
                }
                else -> {
                    // Non-terminal states become null and are dropped by mapNotNull, so first()
                    // keeps waiting; if the flow completes without a terminal state, first()
                    // throws NoSuchElementException instead of returning.
                    null
                }
            }
        }.first()
    }

    /**
     * Mirrors sendVerifyRequest but sends only the purchase token, using the repository's status
     * flow and its result types.
     */
    private suspend fun sendStatusRequest(purchase: Purchase): SubscriptionSyncResult {
        val statusRequest = SubscriptionRepositoryStatusRequest(
            purchaseToken = purchase.purchaseToken
        )
        return subscriptionRepository.status(
            statusRequest
        ).mapNotNull { subRepositoryResult ->
            when (subRepositoryResult) {
                is SubscriptionRepositoryResult.Failed -> {
                    val message = "Sync Failed."
                    postEvent(LogMessage.ErrorMessage(message, subRepositoryResult.throwable))
                    SubscriptionSyncResult.SubscriptionSyncFailed(
                        subRepositoryResult.throwable,
                        SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }
                is SubscriptionRepositoryResult.Success -> {
                    val message = "Sync Success."
                    postEvent(LogMessage.InfoMessage(message))
                    SubscriptionSyncResult.SubscriptionSynced(subRepositoryResult.subscriptionData)
                }
                else -> {
                    null
                }
            }
        }.first()
    }

    /**
     * Any result other than Failed is treated as done, and nothing is returned to the caller.
     */
    private suspend fun sendAcknowledge(purchase: Purchase) {
        when (val acknowledgeResult =
            billingClientController.acknowledgePurchase(AcknowledgeRequest(purchase))) {
            is AcknowledgeResult.Failed -> {
                val message = "Failed to send acknowledge of purchase: ${acknowledgeResult.reason}"
                // The same message is sent both to the crash reporter and to the event log, each
                // wrapped in a new Exception.
                crashReporter?.reportError(
                    Exception(message)
                )
                postEvent(LogMessage.ErrorMessage(message, Exception(message)))
            }
            else -> {
            }
        }
    }

    private suspend fun generateVerifyRequest(
        purchase: Purchase
    ): SubscriptionVerifyRequest2 {
        // Launch parameters may be absent; then offerToken, every subDetail field and the A/B test
        // input are built from null.
        val result = billingClientController.getPurchaseLaunchParams()
        val purchaseLaunchInfo = result?.launchInfo
        // Suspends until the user id flow emits its first value, so verification waits for a user
        // id to be available.
        val analyticsUserId = userInfoProvider.getUserIdFlow().first()
        // Only the first product id of the purchase is sent, a missing orderId becomes an empty
        // string, and the caller type marks this request as coming from sync.
        return SubscriptionVerifyRequest2(
            analyticsUserId = analyticsUserId,
            packageName = appInfoProvider.context.packageName,
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId ?: "",
            purchaseTime = purchase.purchaseTime,
            offerToken = purchaseLaunchInfo?.offerId,
            subDetail = SubscriptionSubDetail(
                productTitle = purchaseLaunchInfo?.productTitle,
                productDesc = purchaseLaunchInfo?.productName,
                productPrice = purchaseLaunchInfo?.productPrice,
                introPrice = purchaseLaunchInfo?.introPrice
            ),
            abTest = SubscriptionABTestFactory.fromLaunchInfo(purchaseLaunchInfo),
            verifyCallerType = SubscriptionRepositoryVerifyCallerType.SYNC
        )
    }

    /**
     * Does nothing when no event listener was supplied.
     */
    private fun postEvent(logMessage: LogMessage) {
        eventListener?.log(logMessage)
    }
}
