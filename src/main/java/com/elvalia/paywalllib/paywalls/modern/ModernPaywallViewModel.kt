/*
 * Holds the modern paywall's screen state and logs its analytics. Creation launches three
 * independent loads and logs a PaywallElmeLix carrying the request's source, filter and any test
 * data. State lives in private mutable flows, and viewState and loadingState expose them read-only
 * for observers. resolveProductInfo picks the product configuration, preferring the request's own
 * over the global config.
 */
package com.elvalia.paywalllib.paywalls.modern

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall2.PaywallGlobals
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ElmeLix

internal class ModernPaywallViewModel(
    internal val paywallFragmentRequest: ModernPaywallFragmentRequest
) : ViewModel() {

    private val lazyValue by lazy { lazyValueInitializer() }

    /**
     * Starts with all defaults: no product or purchase state, billing treated as available, and
     * the trial option selected.
     */
    internal val mutableViewState = MutableStateFlow(ModernPaywallViewState())

    val viewState: StateFlow<ModernPaywallViewState> = mutableViewState.asStateFlow()

    internal val mutableLoadingState = MutableStateFlow<LoadingState>(RestoreState.Idle)

    val loadingState: StateFlow<LoadingState> = mutableLoadingState.asStateFlow()

    /**
     * Reads the current snapshot, so it is false before any purchase starts and false again once
     * Purchased replaces Purchasing.
     */
    val isPurchasing: Boolean
        get() = viewState.value.purchaseResultState is PurchaseResultState.Purchasing

    init {
        // This only launches coroutines, so the event below is logged without waiting for any load
        // to finish.
        loadInitialData()

        val paywallTestData = paywallFragmentRequest.paywallTestData

        // Test name, variant and params are null when the request has no test data.
        EventBox.logElmeLix(
            ElmeLix.PaywallViewed(
                source = paywallFragmentRequest.source,
                paywallType = PAYWALL_ID,
                filter = paywallFragmentRequest.filterId,
                sourceTestName = paywallTestData?.testName,
                variantName = paywallTestData?.variantName,
                extraData = paywallTestData?.dataItems?.toMap()
            )
        )
    }

    internal fun loadInitialData() {
        // Each load gets its own coroutine, so they run concurrently and a slow one does not hold
        // back the others.
        viewModelScope.launch {
            reconnect()
        }
        viewModelScope.launch {
            loadProducts()
        }
        viewModelScope.launch {
            loadPlayBillingAvailability()
        }
    }

    /**
     * Logs a named event whose data map holds source, paywallId and filter; both maps start empty,
     * so the payload is always empty.
     */
    fun sendEvent(name: String) {
        val eventData = emptyMap<String, Any?>()
        val payload = emptyMap<String, Any?>()
        val data = LinkedHashMap<String, Any?>(eventData)
        val payloadData = LinkedHashMap<String, Any?>(payload)
        val dataItems = arrayOf<Pair<String, Any?>>(
            "source" to paywallFragmentRequest.source,
            "paywallId" to PAYWALL_ID,
            "filter" to paywallFragmentRequest.filterId,
        )
        for (item in dataItems) {
            data[item.first] = item.second
        }
        EventBox.sendEvent(name, data, payloadData)
    }

    companion object {
        private const val PAYWALL_ID = "pModern"


        fun resolveProductInfo(viewModel: ModernPaywallViewModel): PaywallProductInfo.ModernPaywallProductInfo {

            // The request's value wins; otherwise the config must exist and define
            // modernPaywallProductInfo. Example: a null request value with a config whose field is
            // null raises the first error, while a null config raises the second.
            val paywallProductInfo = viewModel.paywallFragmentRequest.paywallProductInfo ?: PaywallGlobals.config?.let { config ->
                config.modernPaywallProductInfo
                    ?: error("You should define modernPaywallProductInfo in your application class.")
            } ?: error("Please make sure to call PaywallLib.initialize() in your application.")


            return paywallProductInfo
        }
    }
}
