/*
 * Loads subscription products for a paywall dialog, tracks billing and product-loading status,
 * launches purchases and restores, and logs paywall analytics events. reload() is the main entry:
 * it sets both statuses to LOADING, reconnects billing, queries trial or standard product ids
 * depending on trialEnabled, and watches the billing connection for Unavailable. purchaseProduct
 * reads the products and paywallData fields, so its launch extras carry test group and test id
 * only after a reload has stored products. Every path that reads CosplayLibConfigProvider.config
 * throws IllegalStateException when that config is null.
 */
package com.elvalia.cosplaylib.paywall.ui

import app.analytics.AnalyticsTracker
import android.app.Application
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.common.data.CosplayProducts
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import app.cosplay.config.CosplayLibConfigProvider
import app.analytics.events.ElmeLixLogger
import app.analytics.events.RevenueParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox
import remoteconfig.RemoteConfigValues
import state.PaywallEvent
import state.PaywallEvent2
import state.map

class PaywallDialogViewModel(application: Application) : BaseViewModel() {
    var products: CosplayProducts? = null
    @JvmField
    var paywallData: PaywallData? = null
    var productDetailsList: List<ProductDetailItem?>? = null
    val repository: RemoteConfigValues
    val remoteConfigValues get() = repository
    val remoteConfig get() = repository
    val cosplayDataSource: ElmeLixLogger
    val elmeLixLogger get() = cosplayDataSource

    /**
     * Creates the shared tracker and remote config singletons only when they are null, so the
     * first view model built sets them and later instances reuse them.
     */
    init {
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(application)
        }
        val analyticsTracker = AnalyticsTracker.instance!!
        repository = RemoteConfigValues
        cosplayDataSource =
            ElmeLixLogger(analyticsTracker)
    }

    var paywallVariant: String = "weeklyYearlyWithToggle"
    val screenName get() = paywallVariant
    val source get() = paywallVariant
    /**
     * Must stay below init because it reads repository; property initializers and init blocks run
     * in declaration order, so moving this line above init would not compile.
     */
    private val revenueParams = RevenueParams(repository)

    var trialEnabled: Boolean = true
        private set

    /**
     * Each call runs reload again, which adds another billing-state collector alongside earlier
     * ones; all of them live until viewModelScope ends.
     */
    fun setTrialEnabled(enabled: Boolean) {
        trialEnabled = enabled
        // Trigger reload so new products are fetched with the selected option
        reload()
    }

    /** The HD upgrade dialog's names: hasTrial for trialEnabled (setting it reloads), uiStateFlow for the restore's state. */
    var hasTrial: Boolean
        get() = trialEnabled
        set(value) = setTrialEnabled(value)
    val uiStateFlow get() = restoreStateFlow

    private val productsResultState = MutableStateFlow<ProductFetchResult?>(null)
    val productsResult = productsResultState

    private val purchaseState = MutableStateFlow<PaywallEvent>(PaywallEvent.Ignored)
    val purchaseStateFlow = purchaseState

    private val restoreState = MutableStateFlow<PaywallEvent2>(PaywallEvent2.Idle)
    val restoreStateFlow = restoreState
    val eventFlow get() = restoreStateFlow
    val resubscribeEventFlow get() = restoreStateFlow

    val billingStatus =
        MutableStateFlow(Status.LOADING)
    val billingStatusFlow = billingStatus

    val productsStatus =
        MutableStateFlow(Status.LOADING)
    val productsStatusFlow = productsStatus
    val statusFlow get() = productsStatusFlow
    /** The tricky paywall's names: status and paywallEvents for products and restore, trialStatus and paywallStatus for billing. */
    val status get() = productsStatusFlow
    val trialStatus get() = billingStatusFlow
    val paywallStatus get() = billingStatusFlow
    val paywallEvents get() = restoreStateFlow

    /** What the steps paywall shows under its offers: the restore link and the bottom links, and whether its "not sure" hint comes up. */
    val bottomErrorTextVisibility = MutableStateFlow(View.VISIBLE)
    val restoreTextVisibility = MutableStateFlow(View.VISIBLE)
    val notSureEnabled = MutableStateFlow(trialEnabled)

    /** The steps paywall's names for the logger and for restorePurchases. */
    @JvmField
    val eventLogger: ElmeLixLogger = cosplayDataSource
    val analytics get() = cosplayDataSource
    fun restore() = restorePurchases()
    val networkStatus get() = billingStatusFlow

    /**
     * The yearly resubscribe paywall's names: a purchase or restore under way, a purchase that went
     * through, billing unavailable, products that failed to load while billing is up, and the
     * yearly product's price once products load.
     */
    val loadingState get() = combine(purchaseState, restoreState) { purchase, restore ->
        purchase == PaywallEvent.Back || restore == PaywallEvent2.Close
    }
    val purchaseCompleted get() = purchaseState.filter { it == PaywallEvent.Restore }
    val billingError get() = billingStatus.map { it == Status.ERROR }
    val subscriptionProductsStatus get() = productsStatusFlow
    val networkError get() = combine(billingStatus, productsStatus) { billing, products ->
        billing != Status.ERROR && products == Status.ERROR
    }
    val yearlyPriceText get() = productsResultState.mapNotNull { result ->
        (result as? ProductFetchResult.Success)?.productDetailData?.products
            ?.firstOrNull { products?.isYearly(it.productId) == true }?.productFormattedPrice
    }

    /**
     * PaywallEvent.Back is set before any suspension, so observers see it as soon as the purchase
     * starts. The final event depends on the result: SubscriptionPurchased gives Restore, and
     * every other result, a cancelled purchase included, gives Refresh.
     */
    fun purchaseProduct(activity: FragmentActivity, productDetails: ProductDetailItem) {
        viewModelScope.launch {
            purchaseState.value = PaywallEvent.Back

            // first() suspends until EventBox emits at least once, so the purchase is not launched
            // before an event session exists.
            val eventsSessionId = EventBox.getEventFlow().first().sessionId.toInt()

            // the library config has to be initialized before a purchase is launched
            if (CosplayLibConfigProvider.config == null) {
                // This is thrown inside the launched coroutine, so it reaches the scope's
                // exception handling rather than the caller, and purchaseState is left at Back.
                throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
            }

            // paywallRef, paywallFilter, testGroupID and testID are all null until paywallData is
            // assigned and reload has stored products.
            val params =
                PurchaseLaunchParams(
                    productDetails,
                    PurchaseLaunchDetail(
                        null,
                        params = listOfNotNull(paywallData?.ref?.let { "paywallRef" to it },
                        "paywallVariant" to paywallVariant,
                        paywallData?.filter?.let { "paywallFilter" to it },
                        "eventsSessionId" to eventsSessionId.toString()).toMap(),
                        testGroup = products?.testGroupID,
                        testName = products?.testID,
                    )
                )

            val purchaseResult = PayBoxInstance.purchase(activity, params)

            purchaseState.value =
                when (purchaseResult) {
                    is PurchaseResult.Purchased.SubscriptionPurchased -> PaywallEvent.Restore
                    is PurchaseResult.Cancelled -> PaywallEvent.Refresh
                    else -> PaywallEvent.Refresh
                }
        }
    }

    fun reload() {
        billingStatus.value = Status.LOADING
        productsStatus.value = Status.LOADING

        // The reconnect runs in its own coroutine, so the product query below does not wait for it
        // to finish.
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }

        // query products
        viewModelScope.launch {
            val libConfig = CosplayLibConfigProvider.config
                ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
            products = libConfig.cosplayLibProducts.provideCosplayProducts()

            // With trialEnabled true and TRIAL holding two ids, this yields two SUBSCRIPTION
            // queries. If products is null or the selected list is null, an empty query list is
            // sent.
            val promoOrTrialProductsIdList =
                if (trialEnabled) {
                    products
                        ?.TRIAL
                        ?.map { productId ->
                            QueryProductInfo(
                                productId,
                                ProductType.SUBSCRIPTION
                            )
                        } ?: listOf()
                } else {

                    products
                        ?.STANDARD
                        ?.map { productId ->
                            QueryProductInfo(
                                productId,
                                ProductType.SUBSCRIPTION
                            )
                        } ?: listOf()
                }

            val productQueryResult =
                PayBoxInstance.getProducts(promoOrTrialProductsIdList)

            // An empty success is handled like an error: it is reported, status becomes ERROR, and
            // productsResult keeps whatever value it held before.
            when (productQueryResult) {
                is ProductFetchResult.Success -> {
                    //paywall view error
                    if (productQueryResult.productDetailData.products.isEmpty()) {
                        val exception = IllegalStateException("ProductQueryResult Empty")
                        // A missing listener only produces this log line; the onError call below
                        // is skipped through the safe call.
                        if (ErrorReporter.errorReporterListener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.errorReporterListener?.onError(exception)
                        productsStatus.value = Status.ERROR
                    } else {
                        // Status switches to SUCCESS before the result is stored, so a status
                        // observer that reads productsResult at once may still see the previous
                        // value.
                        productsStatus.value = Status.SUCCESS
                        productsResultState.value = productQueryResult
                    }
                }

                is ProductFetchResult.Error -> {
                    // Same reporting steps as for the empty list, so any query failure ends with
                    // productsStatus ERROR.
                    val exception = IllegalStateException("ProductQueryResult Error")
                    if (ErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.errorReporterListener?.onError(exception)
                    productsStatus.value = Status.ERROR
                }
            }
        }

        // show connection status if there is reconnect problem
        viewModelScope.launch {
            // collectLatest keeps collecting for the life of viewModelScope. Only Unavailable
            // changes billingStatus, to ERROR; no path here sets SUCCESS, so while connected
            // billingStatus stays LOADING.
            PayBoxInstance.getBillingState().collectLatest { connectionState ->
                when (connectionState) {
                    is ConnectionState.Unavailable -> {
                        val exception = IllegalStateException(
                            "ClientConnectionState.Unavailable: Code: ${connectionState.code}"
                        )
                        if (ErrorReporter.errorReporterListener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.errorReporterListener?.onError(exception)
                        billingStatus.value = Status.ERROR
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Close is emitted before the sync suspends, and then replaced by the mapped SUBS sync result
     * once it arrives.
     */
    fun restorePurchases() {
        viewModelScope.launch {
            restoreState.value = PaywallEvent2.Close
            restoreState.value =
                PayBoxInstance
                    .sync(SyncType.SUBS)
                    .map()
        }
    }

    /**
     * This throws synchronously on the caller's thread when config is missing. When
     * cosplayLibFacebookEvent is null, the safe call skips logging, and revenueParams() is not
     * evaluated.
     */
    fun sendProContinueEvent() {
        val libConfig = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        libConfig.cosplayLibFacebookEvent?.logEvent(
            "proContinue",
            revenueParams.revenueParams()
        )
    }

    /**
     * Same steps as sendProContinueEvent, but logs the event name proSuccess.
     */
    fun sendProSuccessEvent() {
        val libConfig = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        libConfig.cosplayLibFacebookEvent?.logEvent(
            "proSuccess",
            revenueParams.revenueParams()
        )
    }

    /**
     * Same steps as sendProContinueEvent, but logs the event name proView.
     */
    fun sendProViewEvent() {
        val libConfig = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        libConfig.cosplayLibFacebookEvent?.logEvent(
            "proView",
            revenueParams.revenueParams()
        )
    }
}
