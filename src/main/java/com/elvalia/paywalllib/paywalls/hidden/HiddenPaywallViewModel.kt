/*
 * Fetches the hidden paywall's products through the paybox client and publishes the result as a
 * read-only StateFlow of HiddenPaywallViewState. Construction starts loading and sends one pro
 * event. startLoading launches three independent viewModelScope coroutines: a reconnect, the
 * product query and a billing check. They may finish in any order, and each one updates only its
 * own part of the state.
 */
package com.elvalia.paywalllib.paywalls.hidden

import app.analytics3.MapMerger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ElmeLix
import app.paywall2.PaywallGlobals

internal class HiddenPaywallViewModel internal constructor(
    val request: HiddenPaywallFragmentRequest
) : ViewModel() {

    private val payboxClient by lazy { PayboxInstance.getInstance().payboxClient }

    internal val productListState = MutableStateFlow(HiddenPaywallViewState())

    val productListFlow = productListState.asStateFlow()

    internal val purchaseResultState = MutableStateFlow<RestoreState>(RestoreState.Initial)

    val purchaseResultFlow = purchaseResultState.asStateFlow()

    /**
     * True only while the current view state's purchaseResultState is PurchasePending.
     */
    val isPurchasing: Boolean
        get() = productListFlow.value.purchaseResultState is PurchaseState.PurchasePending

    init {
        startLoading()
        // With no test data, the id, group and params sent with the event are all null.
        val testData = request.paywallTestData
        EventBox.logElmeLix(
            ElmeLix.PaywallViewed(
                request.source,
                "pHidden",
                request.filterId,
                testData?.id,
                testData?.group,
                testData?.params?.toMap()
            )
        )
    }

    private fun getProductInfo(): PaywallProductInfo.HiddenPaywallProductInfo {
        // The request's product info takes precedence, and the global config is read only when it
        // is absent. error() throws IllegalStateException if the config or its hidden product info
        // is missing.
        val productInfo = request.paywallProductInfo ?: kotlin.run {
            val config = PaywallGlobals.config
                ?: error("Please make sure to call PaywallLib.initialize() in your application.")
            config.hiddenPaywallProductInfo
                ?: error("You should define hiddenPaywallProductInfo in your application class.")
        }
        return productInfo
    }

    fun startLoading() {
        viewModelScope.launch {
            PayboxInstance.getInstance().payboxClient.reconnect()
        }

        viewModelScope.launch {
            // Setting Loading first makes isContentVisible return GONE until the query result
            // replaces it.
            productListState.update { it.copy(productListState = ProductQueryState.Loading) }

            val productInfo = getProductInfo()

            // The yearly and monthly queries run one after the other in this coroutine, not in
            // parallel.
            val productListResultForMain: ProductFetchResult =
                payboxClient.getProductList(productIds = productInfo.productIdYearly)

            val productListResultForTrial: ProductFetchResult =
                payboxClient.getProductList(productIds = productInfo.productIdMonthly)

            // If the yearly query fails, its error is stored, which makes isPlayStoreProduct true.
            // If it loads, the monthly result is stored instead, whether that query loaded or
            // failed.
            val queryState: ProductQueryState = when (productListResultForMain) {
                is ProductFetchResult.Error -> ProductQueryState.Loaded(queryResult = productListResultForMain)
                is ProductFetchResult.Success -> {
                    ProductQueryState.Loaded(queryResult = productListResultForTrial)
                }
            }

            productListState.update {
                it.copy(productListState = queryState)
            }
        }

        viewModelScope.launch {
            // requireNotNull throws if App.appInstance() returns null. Nothing in this class sets
            // the flag back to false once the callback sets it.
            BillingStateMonitor(context = requireNotNull(App.appInstance())).check {
                productListState.update { it.copy(isBillingUnavailable = true) }
            }
        }
    }

    // Builds the event data from the request and sends it through EventBox.
    fun sendEvent(name: String) {
        val eventData = emptyMap<String, Any?>()
        val payload = u0_2.a(name, "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val dataItems = arrayOf(
            "source" to request.source,
            "paywallId" to "pHidden",
            "filter" to request.filterId
        )
        for (pair in dataItems) {
            data[pair.first] = pair.second
        }
        v0_2.c(name, data, mergedPayload, EventBox)
    }
}
