/*
 * Turns the outcome of a launched subscription purchase flow into a PurchaseResult. Outcomes other
 * than a purchase map straight across. For a purchase, the newest Purchase is first acknowledged
 * through the billing client. A verify request is then built from that purchase and the launch
 * details and sent to the subscription repository. An acknowledge failure is only reported, so
 * verification runs either way, and the caller suspends until the repository flow yields its first
 * Failed or Success state.
 */
package com.elvalia.payboxlib.controller.purchase.subs

import com.android.billingclient.api.Purchase
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryState
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyRequest
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeRequest
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import com.elvalia.payboxlib.client.purchase.launcher.toSubscriptionABTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import logging.LogMessage
import net.elvalia.analyticslib.eventbox.EventBox
import userinfo.UserInfoProvider

internal class SubscriptionPurchaseProcessController internal constructor(
    private val billingClient: BillingClientController,
    private val repository: SubscriptionRepository,
    private val userInfoContractor: UserInfoProvider,
    private val exceptionLogger: ErrorReportingCallback?,
    private val errorCallback: CrashlyticsLogger?
) {

    /**
     * Runs on Dispatchers.IO; only the Purchased branch does acknowledge and verify work, and
     * every other launch result is mapped without further calls.
     */
    suspend fun process(
        request: PurchaseLaunchParams,
        purchaseResult: PurchaseLaunchResult
    ): PurchaseResult = withContext(Dispatchers.IO) {
        when (purchaseResult) {
            is PurchaseLaunchResult.Cancelled -> PurchaseResult.Cancelled
            is PurchaseLaunchResult.Failed -> {
                PurchaseResult.Failed(
                    throwable = Throwable("Billing Purchase Failed: ${purchaseResult.reason}")
                )
            }
            is PurchaseLaunchResult.Idle -> PurchaseResult.Idle()
            is PurchaseLaunchResult.Processing -> PurchaseResult.Processing
            is PurchaseLaunchResult.Purchased -> {
                // Picks the purchase with the latest purchaseTime, e.g. times 1000 and 2000 select
                // the 2000 one; the list must hold at least one purchase, since maxBy throws when
                // it is empty.
                val subscriptionToAcknowledge = purchaseResult.purchases.maxBy { it.purchaseTime }
                // Acknowledgement comes before verification, and its outcome does not affect the
                // result returned below.
                sendAcknowledge(purchase = subscriptionToAcknowledge)

                val verifyRequest = generateVerifyRequest(
                    purchase = subscriptionToAcknowledge,
                    launchParams = request.purchaseLaunchDetail
                )

                return@withContext sendVerifyRequest(verifyRequest)
            }
        }
    }

    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        launchParams: PurchaseLaunchDetail?
    ): SubscriptionVerifyRequest {
        // elmeLixName suspends until EventBox's pro event flow emits and takes that first value.
        // Only the first product id is sent, and a null orderId becomes an empty string. A null
        // launchParams leaves every detail field and purchaseSubId null.
        return SubscriptionVerifyRequest(
            elmeLixName = EventBox.getElmeLixFlow().first(),
            packageName = purchase.packageName,
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId ?: "",
            purchaseTime = purchase.purchaseTime,
            purchaseSubId = launchParams?.purchaseSubId,
            detail = SubscriptionSubDetail(
                productDetails = launchParams?.productDetailJson,
                productListDetails = launchParams?.productListDetails,
                componentId = launchParams?.componentId,
                params = launchParams?.params
            ),
            subscriptionABTest = launchParams.toSubscriptionABTest(),
            subscriptionRepositoryVerifyCallerType = SubscriptionRepositoryVerifyCallerType.PURCHASE
        )
    }

    /**
     * A failed acknowledge sends the same message to both optional reporters, and nothing is
     * thrown. When a reporter is null, that report is skipped.
     */
    private suspend fun sendAcknowledge(purchase: Purchase) {
        val acknowledgeResult = billingClient.acknowledge(AcknowledgeRequest(purchase))
        if (acknowledgeResult is AcknowledgeResult.Failed) {
            val message = "Failed to send acknowledge of purchase: ${acknowledgeResult.reason}"
            exceptionLogger?.reportError(Exception(message))
            errorCallback?.log(LogMessage.ErrorMessage(message, Exception(message)))
        }
    }

    /**
     * transform drops every state other than Failed and Success, so first() waits for one of those
     * two. A Failed state still yields SubscriptionPurchased, built from its
     * staleSubscriptionData, so a failed verification never turns into PurchaseResult.Failed here.
     */
    private suspend fun sendVerifyRequest(request: SubscriptionVerifyRequest): PurchaseResult.Purchased.SubscriptionPurchased {
        return repository.verify(
            request = request
        ).transform<SubscriptionRepositoryState, PurchaseResult.Purchased.SubscriptionPurchased> {
            when (it) {
                is SubscriptionRepositoryState.Failed -> {
                    emit(PurchaseResult.Purchased.SubscriptionPurchased(it.staleSubscriptionData))
                }
                is SubscriptionRepositoryState.Success -> {
                    emit(PurchaseResult.Purchased.SubscriptionPurchased(it.subscriptionData))
                }
                else -> Unit
            }
        }.first()
    }
}
