/*
 * Runs subscription verification and status checks against remote sources, stores each outcome
 * locally and publishes progress through two state flows. A caller invokes verify or status, which
 * marks its flow Loading, launches the work on the injected scope and returns that same flow at
 * once, so the caller collects the later Success or Failed value. While a flow is Loading, a
 * repeat call starts nothing new and returns the flow already in progress. Each outcome is written
 * to the local data source before its flow is updated. clearSubscriptions writes a not-verified
 * record in place of stored data.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.CompositeLogger
import logging.LogMessage
import logging.Logger
import java.util.concurrent.TimeUnit

/**
 * Repository for handling subscription related operations.
 */
internal class SubscriptionRepository(
    private val verifyRemoteDataSource: SubsVerifyRemoteDataSource,
    private val verifyRemoteDataSourceMapper: SubsVerifyRemoteDataSourceResultMapper,
    private val statusRemoteDataSource: SubsStatusRemoteDataSource,
    private val statusRemoteDataSourceMapper: SubsStatusRemoteDataSourceResultMapper,
    val subscriptionLocalDataSource: SubscriptionLocalDataSource,
    loggingCallback: CompositeLogger,
    private val coroutineScope: CoroutineScope
) {

    /**
     * The constructor's CompositeLogger is kept through the Logger type, and only its log method
     * is used below.
     */
    private val loggingCallback: Logger = loggingCallback

    /**
     * State flow for verification process.
     */
    val verifyStateFlow =
        MutableStateFlow<SubscriptionRepositoryState>(SubscriptionRepositoryState.Idle)

    /**
     * State flow for status check process.
     */
    val statusStateFlow =
        MutableStateFlow<SubscriptionRepositoryResult>(SubscriptionRepositoryResult.Idle)

    /**
     * Clears the subscription data.
     */
    suspend fun clearSubscriptions() {
        // Clearing is done by saving a not-verified record, so the local store holds that value
        // afterwards rather than the earlier subscription.
        subscriptionLocalDataSource.save(
            SubscriptionData.notVerified()
        )
        // Logged only after the save call returns.
        loggingCallback.log(LogMessage.InfoMessage("Subscription cleared."))
    }

    /**
     * True when the stored record is the verified one for this purchase token.
     */
    suspend fun isVerifiedLocally(token: String): Boolean = subscriptionLocalDataSource.isVerifiedLocally(token)

    /**
     * Checks the subscription status and emits the result.
     */
    suspend fun status(request: SubscriptionRepositoryStatusRequest): Flow<SubscriptionRepositoryResult> {
        // Avoid executing status multiple times
        if (statusStateFlow.value is SubscriptionRepositoryResult.Loading) {
            // A second caller gets the flow of the request already running, so its own request
            // argument is never sent.
            return statusStateFlow
        }

        // Set loading state
        statusStateFlow.value = SubscriptionRepositoryResult.Loading

        // Execute status
        coroutineScope.launch { statusInternally(request) }

        // Loading is set before launch, so a call arriving while the work starts already sees
        // Loading. A new collector of this state flow first gets the current value, then Success
        // or Failed when statusInternally finishes.
        return statusStateFlow
    }

    /**
     * Verifies a subscription and emits the state.
     */
    suspend fun verify(request: SubscriptionRepositoryVerifyRequest): Flow<SubscriptionRepositoryState> {
        // Avoid executing verify multiple times
        if (verifyStateFlow.value is SubscriptionRepositoryState.Loading) {
            // As in status, a repeat call while Loading returns the shared flow, and its request
            // is dropped.
            return verifyStateFlow
        }

        // Set loading state
        verifyStateFlow.value = SubscriptionRepositoryState.Loading

        // Execute verify
        coroutineScope.launch { verifyInternally(request) }
        // Collectors see Loading now and the verifyInternally outcome later.
        return verifyStateFlow
    }

    /**
     * Internal implementation of subscription status check.
     */
    private suspend fun statusInternally(request: SubscriptionRepositoryStatusRequest) {
        // Fetch status from remote data source
        val remoteStatusResult = statusRemoteDataSource.status(
            SubsStatusRequest(
                invoiceToken = request.purchaseToken,
                appPlatform = request.appPlatform
            )
        )

        // Handle status result
        when (remoteStatusResult) {
            is SubsStatusResult.SubsStatusSuccess -> {
                // The mapped data is used twice: it is saved locally and emitted in Success.
                val subscriptionData =
                    statusRemoteDataSourceMapper.map(remoteStatusResult)

                // Save the status result
                subscriptionLocalDataSource.save(
                    subscriptionData
                )

                // The whole remote result is written into the log text through its toString.
                loggingCallback.log(LogMessage.InfoMessage("Status: $remoteStatusResult"))
                // Set after the save, so a collector reacting to Success reads local data that
                // already matches.
                statusStateFlow.value =
                    SubscriptionRepositoryResult.Success(subscriptionData)
            }

            is SubsStatusResult.SubsStatusError -> {
                // first() suspends until the data store gives one value. The last stored data is
                // attached to Failed, so callers still see the previously known subscription when
                // the remote check fails.
                val currentSubscriptionData = subscriptionLocalDataSource.dataStore.data.first()
                // The error is logged before the flow leaves Loading.
                loggingCallback.log(
                    LogMessage.ErrorMessage(
                        "Status:",
                        remoteStatusResult.throwable
                    )
                )
                // Failed pairs the earlier stored data with the remote error.
                statusStateFlow.value = SubscriptionRepositoryResult.Failed(
                    currentSubscriptionData,
                    remoteStatusResult.throwable as Exception
                )
            }
        }
    }

    /**
     * Internal implementation of subscription verification.
     */
    private suspend fun verifyInternally(request: SubscriptionRepositoryVerifyRequest) {
        // Start time for the duration sent with the verify analytics event, success or failure.
        val subsVerifyStartTime = System.currentTimeMillis()

        // Build verify request
        val verifyRequest = SubsVerifyRequest(
            userId = request.userId,
            appPlatform = request.appPlatform,
            productId = request.productId,
            purchaseToken = request.invoiceToken,
            packageName = request.packageName,
            subscriptionSubDetail = request.subscriptionSubDetail,
            subscriptionABTest = request.subscriptionABTest
        )

        // The request built above passes the caller's invoiceToken as purchaseToken.
        val remoteVerifyResult =
            verifyRemoteDataSource.verify(
                verifyRequest
            )

        // Update state based on verify result
        when (remoteVerifyResult) {
            is SubsVerifyResult.SubsVerifySuccess -> {
                // The verified data is saved first; then the entry stored under the request's
                // invoice token is deleted.
                val subscriptionData =
                    verifyRemoteDataSourceMapper.mapToVerified(remoteVerifyResult)

                // Save the verified result
                subscriptionLocalDataSource.save(
                    subscriptionData
                )

                // Delete the saved data before.
                subscriptionLocalDataSource.delete(
                    token = request.invoiceToken
                )

                // Logged after both local writes.
                loggingCallback.log(LogMessage.InfoMessage("Verify: $remoteVerifyResult"))
                // Measured after the save and delete, so their time counts toward the reported
                // duration.
                val subsVerifyEndTime = System.currentTimeMillis()
                // toSeconds truncates: a difference of 2900 ms gives 2, and anything under 1000 ms
                // gives 0.
                val subsVerifyTimeInSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(subsVerifyEndTime - subsVerifyStartTime)
                // The duration is narrowed to Int for the event and sent with the request's
                // callerType.
                SubscriptionRepositoryAnalytics.sendVerifySuccessEvent(
                    subsVerifyTimeInSeconds.toInt(),
                    request.callerType
                )
                // Success is emitted last, after storage, logging and analytics.
                verifyStateFlow.value =
                    SubscriptionRepositoryState.Success(subscriptionData)
            }

            is SubsVerifyResult.SubsVerifyError -> {
                // Save the not verified result
                val subscriptionData = SubscriptionData.NotVerified(
                    invoiceToken = request.invoiceToken,
                    productId = request.productId,
                    userId = request.userId,
                    orderId = request.orderId,
                    purchaseTime = request.purchaseTime
                )

                // Saving a NotVerified record built from the request keeps the purchase details
                // (token, product, user, order, purchase time) locally after a failed verify.
                subscriptionLocalDataSource.save(
                    subscriptionData
                )

                // The error is logged before timing and analytics, as in the success branch.
                loggingCallback.log(
                    LogMessage.ErrorMessage(
                        "Verify",
                        remoteVerifyResult.throwable
                    )
                )

                // Same truncating seconds calculation as on success, measured after the save and
                // log.
                val subsVerifyEndTime = System.currentTimeMillis()
                val subsVerifyTimeInSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(subsVerifyEndTime - subsVerifyStartTime)
                // The failure event carries the same duration and callerType fields as the success
                // event.
                SubscriptionRepositoryAnalytics.sendVerifyFailedEvent(
                    subsVerifyTimeInSeconds.toInt(),
                    request.callerType
                )
                // Unlike status, Failed here carries the NotVerified record just saved, not data
                // read back from the store.
                verifyStateFlow.value =
                    SubscriptionRepositoryState.Failed(
                        subscriptionData,
                        remoteVerifyResult.throwable as Exception
                    )
            }
        }
    }
}
