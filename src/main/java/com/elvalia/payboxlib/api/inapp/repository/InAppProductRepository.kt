/*
 * Verifies and refreshes in-app purchases against remote services, caches the results in a local
 * data source, and reports progress through two state flows. verify and status each emit Loading,
 * launch their work in the injected scope, and return the shared flow at once. A call that arrives
 * while Loading is already set gets the same flow, so callers share the run in progress instead of
 * starting another. Verification first looks up price details from the billing client and the
 * country code, each bounded by a 5-second timeout. The remote request is sent even when either
 * lookup fails.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataEntry
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.toInAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyResponse
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import countryinfo.CountryInfoProvider
import logging.LogMessage
import logging.Logger
import java.util.concurrent.TimeUnit

internal class InAppProductRepository(
    private val coroutineScope: CoroutineScope,
    private val billingClientController: BillingClientController,
    private val countryInfoProvider: CountryInfoProvider?,
    private val inAppVerifyRemoteDataSource: InAppVerifyRemoteDataSource,
    private val inAppStatusRemoteDataSource: InAppStatusRemoteDataSource,
    internal val inAppProductLocalDataSource: InAppProductLocalDataSource,
    private val logger: Logger?,
    private val crashReporter: ErrorReportingCallback?,
) {

    /**
     * Shared by all verify calls. After a run ends, it keeps the final Success or Error, so later
     * collectors see that result until the next call sets Loading again.
     */
    private val verifyStateFlow = MutableStateFlow<VerifyState>(VerifyState.Idle)
    private val statusStateFlow = MutableStateFlow<StatusState>(StatusState.Idle)

    suspend fun verify(verifyRequest: VerifyRequest): Flow<VerifyState> {
        // While a run is in progress, this returns the existing flow and ignores the new request's
        // arguments entirely.
        return if (verifyStateFlow.value is VerifyState.Loading) {
            verifyStateFlow
        } else {
            verifyStateFlow.emit(VerifyState.Loading)
            // The work runs in the injected scope rather than the caller's, so verify returns
            // before any result exists and the outcome arrives only through the flow.
            coroutineScope.launch {
                verifyInternally(verifyRequest)
            }

            verifyStateFlow
        }
    }

    private suspend fun verifyInternally(request: VerifyRequest) {
        val reportStart = System.currentTimeMillis()

        // The lookup is capped at 5000 ms. A timeout yields null, which the checks below tell
        // apart from a billing Error result.
        val fetchProductResult = withTimeoutOrNull(5000L) {
            billingClientController.getProductDetails(
                arrayListOf(QueryProductInfo(request.productId, ProductType.IN_APP))
            )
        }

        val productFetchResult = (fetchProductResult as? ProductFetchResult.Success)

        // Only the first product is used for price data. Any failure leaves productDetail null, so
        // priceAmount and priceCurrency are sent as null.
        val productDetail = productFetchResult
            ?.productDetailData?.products?.firstOrNull()

        // Failures fall into three cases: null means the lookup timed out, Error carries the
        // billing response code and debug message, and Success with a null or empty product list
        // counts as empty. None of them stops verification.
        val productDetailError: IllegalStateException? = when {
            fetchProductResult == null -> {
                IllegalStateException("InApp Verify Error: Product result couldn't fetch in given time.")
            }

            fetchProductResult is ProductFetchResult.Error -> {
                IllegalStateException(
                    "InApp Verify Error: " +
                            "code: ${fetchProductResult.billingResult.responseCode} , " +
                            "message: ${fetchProductResult.billingResult.debugMessage}"
                )
            }

            fetchProductResult is ProductFetchResult.Success && fetchProductResult.productDetailData.products.isNullOrEmpty() -> {
                IllegalStateException("InApp Verify Error: product list is empty")
            }

            else -> {
                null
            }
        }

        // The error is only reported to crashReporter, and execution continues into the remote
        // verify call regardless.
        productDetailError?.also { crashReporter?.reportError(it) }
        val countryCode = getCountryInfo()

        val inAppVerifyRequest = InAppVerifyRequest(
            packageName = request.packageName,
            productToken = request.purchaseToken,
            subscriptionId = request.productId,
            orderId = request.orderId,
            priceAmount = productDetail?.priceAmount,
            priceCurrency = productDetail?.priceCurrency,
            countryCode = countryCode
        )

        // Each outcome writes to local storage, logs the elapsed time with the request's
        // callerType, and only then emits the final state, so collectors see the stored data
        // before the state changes.
        when (val response = inAppVerifyRemoteDataSource.verify(inAppVerifyRequest)) {
            is InAppVerifyResponse.Error -> {
                val inAppProductDataItem =
                    InAppProductData.InAppProductDataItem(
                        orderId = request.orderId,
                        productId = request.productId
                    )

                // The order and product ids are stored locally even though verification failed.
                // The same item is then carried in the Error state.
                inAppProductLocalDataSource.insert(inAppProductData = inAppProductDataItem)

                val reportEnd = System.currentTimeMillis()
                val elapsed = reportEnd - reportStart
                // Elapsed time is truncated to whole seconds. For example, 4999 ms becomes 4 and
                // 5001 ms becomes 5.
                val time = TimeUnit.MILLISECONDS.toSeconds(elapsed).toInt()

                //log
                InAppProductRepositoryAnalytics.logVerifyFailure(
                    time = time,
                    type = request.callerType
                )

                verifyStateFlow.emit(
                    VerifyState.Error(
                        error = response.error,
                        inAppProductDataItem = inAppProductDataItem
                    )
                )
            }

            is InAppVerifyResponse.Success -> {
                val inAppProductDataEntry = InAppProductDataEntry(
                    packageName = response.packageName,
                    purchaseToken = response.purchaseToken,
                    orderId = response.orderId,
                    startTime = response.startTime,
                    expiryTime = response.expiryTime,
                    duration = response.duration
                )
                val verifiedProductData = InAppProductData.Verified(inAppProductDataEntry)

                // The same Verified value is passed to both insert and update, in that order.
                inAppProductLocalDataSource.insert(inAppProductData = verifiedProductData)
                inAppProductLocalDataSource.update(inAppProductData = verifiedProductData)

                val reportEnd = System.currentTimeMillis()
                val elapsed = reportEnd - reportStart
                val time = TimeUnit.MILLISECONDS.toSeconds(elapsed).toInt()

                //log
                InAppProductRepositoryAnalytics.logVerifySuccess(
                    time = time,
                    type = request.callerType
                )

                // The Verified value written above is the payload of Success.
                verifyStateFlow.emit(VerifyState.Success(verifiedProductData))
            }
        }

    }

    /**
     * This follows the same pattern as verify: a run already in progress is reused, and otherwise
     * the state is set to Loading before statusInternally is launched in the injected scope.
     */
    suspend fun status(statusRequest: StatusRequest): Flow<StatusState> {
        return if (statusStateFlow.value is StatusState.Loading) {
            statusStateFlow
        } else {
            statusStateFlow.emit(StatusState.Loading)
            coroutineScope.launch {
                statusInternally(statusRequest)
            }

            statusStateFlow
        }
    }

    private suspend fun statusInternally(statusRequest: StatusRequest) {
        // The arguments are positional: package name, purchase token, then product id. They must
        // stay in the order InAppStatusRequest declares.
        val inAppStatusRequest = InAppStatusRequest(
            statusRequest.packageName,
            statusRequest.purchaseToken,
            statusRequest.productId
        )

        when (val response = inAppStatusRemoteDataSource.status(inAppStatusRequest)) {
            is InAppStatusResponse.Success -> {
                val inAppProductData = response.toInAppProductData()

                // A successful response is converted to InAppProductData and stored before Success
                // is emitted.
                inAppProductLocalDataSource.insert(inAppProductData = inAppProductData)

                statusStateFlow.emit(StatusState.Success(inAppProductData = inAppProductData))
            }

            is InAppStatusResponse.Error -> {
                // On a remote error, this falls back to the first value of the local product flow,
                // so Error carries the cached data. first() suspends until that flow emits.
                val inAppProductData = inAppProductLocalDataSource.getProductDataFlow().first()

                statusStateFlow.emit(
                    StatusState.Error(
                        inAppProductData = inAppProductData,
                        error = response.error,
                    )
                )
            }
        }
    }

    /**
     * The stored product is overwritten with clearItem through insert. Neither state flow is
     * changed, so any last Success or Error stays visible.
     */
    suspend fun clearInAppProduct() {
        inAppProductLocalDataSource.insert(inAppProductData = InAppProductData.clearItem())
        logger?.log(LogMessage.InfoMessage("In App Product cleared."))
    }

    /**
     * Returns null when no provider was supplied, or when getCountry takes longer than 5000 ms or
     * itself returns null. Both failure cases are logged, and the caller still sends the verify
     * request with a null country code.
     */
    private suspend fun getCountryInfo(): String? {
        if (countryInfoProvider == null) {
            logger?.log(
                LogMessage.ErrorMessage(
                    message = "Did you forgot to provide CountryInfoProvider to PayBox?",
                    error = IllegalStateException()
                )
            )
            return null
        }

        val country = withTimeoutOrNull(5000L) {
            countryInfoProvider.getCountry()
        }

        if (country == null) {
            logger?.log(
                LogMessage.ErrorMessage(
                    message = "CountryInfoProvider takes longer than expected.",
                    error = IllegalStateException()
                )
            )
        }

        return country
    }
}
