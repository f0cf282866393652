/*
 * PayBox's one door to the store: it owns the billing client and its ClientConnector, and turns
 * each store call into PayBox's own results. Queries wait until the connection has settled
 * (connected, unavailable, retrying or disconnected); a client that is not connected answers them
 * with the library's own error, which is what happens where no Play Store is installed. A
 * purchase flow's answer arrives through onPurchasesUpdated. The controller remembers the last
 * launch params, for a sync to verify the purchase with.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.PayBoxTesterModeConfiguration
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeRequest
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeResult
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailData
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.product.SubscriptionPeriod
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.CompositeLogger
import logging.LogMessage

/**
 * Registers itself as the billing client's purchases listener at construction, so every purchase
 * flow's answer, from any launch, arrives in onPurchasesUpdated.
 */
internal open class BillingClientController(
    context: Context,
    coroutineScope: CoroutineScope,
    private val errorReportingCallback: ErrorReportingCallback?,
    private val logger: CompositeLogger,
    private val testerModeConfiguration: PayBoxTesterModeConfiguration
) : PurchasesUpdatedListener {

    /**
     * No replay, so an answer emitted while no launchPurchaseFlow is collecting is dropped; the
     * one-slot buffer lets tryEmit succeed without suspending when a collector is waiting.
     */
    private val purchaseUpdates = MutableSharedFlow<PurchaseLaunchResult>(extraBufferCapacity = 1)

    /**
     * The purchases the last purchase flow reported.
     */
    val purchasesFlow = MutableStateFlow<List<Purchase>>(emptyList())

    /**
     * Set only once a launch gets past the product-details check, and kept after the flow ends
     * until the next launch overwrites it.
     */
    private var lastPurchaseLaunchParams: PurchaseLaunchParams? = null

    /**
     * Pending purchases are enabled for one-time products only.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Shares the same billing client, and its exposedState is what billingState reads.
     */
    val connectionManager = ClientConnector(billingClient, coroutineScope, errorReportingCallback, logger)

    val billingState: StateFlow<ConnectionState> get() = connectionManager.exposedState

    private val purchaseFetcher = ClientPurchaseFetcher(billingClient)

    private val replacementDataProvider = SubscriptionReplacementDataProvider(purchaseFetcher, logger)

    /**
     * True only in Connected; Retrying, Disconnected or Unavailable all count as not connected.
     */
    fun isBillingClientConnected(): Boolean = billingState.value is ConnectionState.Connected

    fun getPurchaseLaunchParams(): PurchaseLaunchParams? = lastPurchaseLaunchParams

    /**
     * Suspends while the connection is still being made, so a query at start is not refused only
     * because it came first.
     */
    private suspend fun awaitSettledConnection() {
        // Returns at once if the state is already settled; it does not require Connected, so a
        // failed connection still lets queries run and get the store's error code.
        billingState.first { it !is ConnectionState.Idle && it !is ConnectionState.Connecting }
    }

    open suspend fun queryProducts(queryProductInfoList: List<QueryProductInfo>): ProductFetchResult {
        // Waits before grouping, so no store call is made while the connection is Idle or
        // Connecting.
        awaitSettledConnection()
        val items = ArrayList<ProductDetailItem>()
        // The store takes one product type per query.
        for ((productType, infos) in queryProductInfoList.groupBy { it.productType }) {
            // Example: asking for a (SUBS), b (IN_APP), c (SUBS) gives two queries, SUBS with a
            // and c first, then IN_APP with b, since groupBy keeps keys in first-seen order.
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    infos.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it.productId)
                            .setProductType(productType.billingType)
                            .build()
                    }
                )
                .build()
            val result = billingClient.queryProductDetails(params)
            // The first failing group ends the whole query with Error, discarding items already
            // gathered from earlier groups.
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                logger.log(LogMessage.InfoMessage("Product query failed: ${result.billingResult.responseCode}"))
                return ProductFetchResult.Error(result.billingResult)
            }
            // Products toProductDetailItem cannot describe come back null and are skipped, so
            // Success may hold fewer items than were asked for.
            result.productDetailsList.orEmpty().mapNotNullTo(items) { toProductDetailItem(it, productType) }
        }
        // Products come back in the order they were asked for.
        val order = queryProductInfoList.map { it.productId }
        // Example: asked c, a, b with results a, b, c gives c, a, b; an id the list does not
        // contain gets index -1 and sorts first.
        return ProductFetchResult.Success(ProductDetailData(items.sortedBy { order.indexOf(it.productId) }))
    }

    /**
     * Goes through queryProducts, so a subclass's override of queryProducts applies here too.
     */
    suspend fun getProductDetails(queryProductInfoList: List<QueryProductInfo>): ProductFetchResult =
        queryProducts(queryProductInfoList)

    /**
     * Waits for a settled connection, then leaves the query and its error mapping to
     * purchaseFetcher.
     */
    open suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        awaitSettledConnection()
        return purchaseFetcher.fetchPurchases(productType)
    }

    /**
     * Does not wait for the connection. An already acknowledged purchase returns Acknowledged
     * without a store call, and one not yet PURCHASED (such as PENDING) fails before the store is
     * asked.
     */
    open suspend fun acknowledge(request: AcknowledgeRequest): AcknowledgeResult {
        val purchase = request.purchase
        if (purchase.isAcknowledged) return AcknowledgeResult.Acknowledged
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return AcknowledgeResult.Failed("purchase is not completed (state ${purchase.purchaseState})")
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = billingClient.acknowledgePurchase(params)
        // Only OK counts as Acknowledged; any other code fails with the store's code and debug
        // message.
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            AcknowledgeResult.Acknowledged
        } else {
            AcknowledgeResult.Failed("code: ${result.responseCode}, message: ${result.debugMessage}")
        }
    }

    /**
     * Goes through acknowledge, so overrides of acknowledge apply here too.
     */
    suspend fun acknowledgePurchase(request: AcknowledgeRequest): AcknowledgeResult = acknowledge(request)

    /**
     * Opens the store's purchase sheet and waits for its answer. A product the store never
     * described, or a store that refuses to open the sheet, ends in Failed.
     */
    open suspend fun launchPurchaseFlow(activity: Activity, params: PurchaseLaunchParams): PurchaseLaunchResult {
        val item = params.productDetails
        // Returning here leaves lastPurchaseLaunchParams unchanged, so a sync still sees the
        // previous launch.
        val productDetails = item.productDetails
            ?: return PurchaseLaunchResult.Failed("The store has no details of ${item.productId}")
        lastPurchaseLaunchParams = params
        // The offer token is set only when the item has one; in-app items built by
        // toProductDetailItem carry none.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply { item.offerToken?.let { setOfferToken(it) } }
            .build()
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams))
        // Only a Replace result adds update params with the old purchase token; every DoNotReplace
        // reason launches a plain new purchase.
        val replacement = replacementDataProvider.getReplacementData(params)
        if (replacement is SubscriptionReplacementData.Replace) {
            flowParams.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(replacement.oldPurchaseToken)
                    .build()
            )
        }
        return coroutineScope {
            // UNDISPATCHED starts collecting at once, before the sheet opens, so an answer
            // arriving immediately is not lost to the replay-less flow.
            val answer = async(start = CoroutineStart.UNDISPATCHED) { purchaseUpdates.first() }
            // launchBillingFlow runs on the main thread with the caller's activity.
            val launch = withContext(Dispatchers.Main) { billingClient.launchBillingFlow(activity, flowParams.build()) }
            // An OK launch only means the sheet opened, so the real outcome is awaited from
            // onPurchasesUpdated; any other code cancels the waiting collector and maps the launch
            // result itself, e.g. USER_CANCELED becomes Cancelled.
            if (launch.responseCode == BillingClient.BillingResponseCode.OK) {
                answer.await()
            } else {
                answer.cancel()
                toLaunchResult(launch, null)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Only Purchased updates purchasesFlow; Processing, Cancelled and Failed leave the
        // previous list in place.
        val result = toLaunchResult(billingResult, purchases)
        if (result is PurchaseLaunchResult.Purchased) {
            purchasesFlow.value = result.purchases
        }
        // Delivers the result to a launchPurchaseFlow call waiting for it; with none waiting it is
        // dropped.
        purchaseUpdates.tryEmit(result)
    }

    /**
     * Example: OK with one PURCHASED and one PENDING purchase gives Processing, and OK with a null
     * or empty list gives Failed.
     */
    private fun toLaunchResult(billingResult: BillingResult, purchases: List<Purchase>?): PurchaseLaunchResult =
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> when {
                purchases.isNullOrEmpty() -> PurchaseLaunchResult.Failed("The store reported no purchase")
                purchases.all { it.purchaseState == Purchase.PurchaseState.PURCHASED } -> PurchaseLaunchResult.Purchased(purchases)
                else -> PurchaseLaunchResult.Processing
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseLaunchResult.Cancelled
            else -> PurchaseLaunchResult.Failed("code: ${billingResult.responseCode}, message: ${billingResult.debugMessage}")
        }

    private fun toProductDetailItem(details: ProductDetails, productType: ProductType): ProductDetailItem? {
        // The override is matched by product id and only changes the free-trial day count.
        val override = testerModeConfiguration.productInfoOverrides.firstOrNull { it.productId == details.productId }
        // An in-app product without a one-time offer is skipped; the others get no period, 0 trial
        // days and no offer token.
        if (productType == ProductType.IN_APP) {
            val offer = details.oneTimePurchaseOfferDetails ?: return null
            return ProductDetailItem(
                details.productId, productType, details.title, details.name, details.description,
                offer.formattedPrice, offer.priceAmountMicros, offer.priceCurrencyCode, null, 0, null, details
            )
        }
        // A missing offer list counts as empty, so a subscription with no offers is skipped.
        val offers = details.subscriptionOfferDetails.orEmpty()
        // A trial offer is preferred; otherwise the base plan.
        val offer = offers.firstOrNull { o -> o.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L } }
            ?: offers.firstOrNull { it.offerId == null }
            ?: offers.firstOrNull()
            ?: return null
        // The last pricing phase is read as the recurring price, and the first free phase, if any,
        // as the trial.
        val phases = offer.pricingPhases.pricingPhaseList
        val recurring = phases.lastOrNull() ?: return null
        val freePhase = phases.firstOrNull { it.priceAmountMicros == 0L }
        // Example: a free phase of P1W with billingCycleCount 1 gives 7 days, and P3D with count 0
        // is treated as 1, giving 3; an override, when present, replaces the computed value.
        val freeTrialDays = when {
            freePhase == null -> 0
            override != null -> override.freeTrialDayCount
            else -> isoPeriodDays(freePhase.billingPeriod) * freePhase.billingCycleCount.coerceAtLeast(1)
        }
        // A period other than P1W, P1M, P6M or P1Y, such as P3M, leaves subscriptionPeriod null.
        return ProductDetailItem(
            details.productId, productType, details.title, details.name, details.description,
            recurring.formattedPrice, recurring.priceAmountMicros, recurring.priceCurrencyCode,
            SubscriptionPeriod.fromIsoPeriod(recurring.billingPeriod), freeTrialDays, offer.offerToken, details
        )
    }

    companion object {
        /**
         * Days in an ISO 8601 period such as P3D, P1W or P1M (a month counts 30 days, a year 365).
         */
        fun isoPeriodDays(period: String): Int {
            // matchEntire needs the whole string to fit, so P1M2D gives 30 + 2 = 32, while PT1H
            // matches nothing and gives 0; a bare P matches with every group empty and also gives
            // 0.
            val match = Regex("""P(?:(\d+)Y)?(?:(\d+)M)?(?:(\d+)W)?(?:(\d+)D)?""").matchEntire(period) ?: return 0
            val (years, months, weeks, days) = match.destructured
            // A number too large for Int makes toIntOrNull return null, so that part counts as 0.
            return (years.toIntOrNull() ?: 0) * 365 + (months.toIntOrNull() ?: 0) * 30 +
                (weeks.toIntOrNull() ?: 0) * 7 + (days.toIntOrNull() ?: 0)
        }
    }
}
