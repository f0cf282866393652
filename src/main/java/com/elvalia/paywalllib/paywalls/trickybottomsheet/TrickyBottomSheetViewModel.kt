/*
 * Holds the tricky bottom sheet's view state in a state flow and fills it from billing work that
 * starts once, at construction. That work is a reconnect, a product query and an availability
 * check, each in its own coroutine on the view-model scope. They may finish in any order, and each
 * one copies the current state to change only its own field. Construction also logs a
 * paywall-shown event built from the request's source, filter and test data. The dialog reads
 * state and isPurchasing, and calls sendEvent for further events that carry the same paywall
 * fields.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import app.analytics3.MapMerger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.paywalllib.PaywallProductInfo
import dataitems.DataItemFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ElmeLix
import app.paywall2.PaywallGlobals

/**
 * This class is the ViewModel that will be used to manage the UI state and business logic.
 * It will also be used to communicate with Google Play Billing.
 * @param paywallFragmentRequest Data class is used to get inputs from outside of [TrickyBottomSheetDialog].
 */
internal class TrickyBottomSheetViewModel(private val paywallFragmentRequest: TrickyBottomSheetData) : ViewModel() {
    private val lazyProductInfo = lazy {
        TrickyBottomSheetConfigProvider()
    }

    /**
     * Built on first access, from whichever of the two launched coroutines reads it first.
     */
    private val lazyBilling = lazy {
        TrickyBottomSheetDefaultProvider()
    }

    /**
     * Starts with every field at its default: no product or purchase state, and billing treated as
     * available.
     */
    private val stateFlow = MutableStateFlow(TrickyPaywallViewState())

    val state = stateFlow.asStateFlow()

    /**
     * Loading is started before the shown event is logged, but the event does not wait for any of
     * the launched work.
     */
    init {
        startLoading()

        // default params from both request and viewModel.
        val testData = paywallFragmentRequest.testData

        // create event object based on default params.
        val event = ElmeLix.PaywallViewed(
            paywallFragmentRequest.source,
            getPaywallId(),
            paywallFragmentRequest.filter,
            testData?.testId,
            testData?.testName,
            testData?.params?.toMap()
        )

        // send base paywall showed event. with full params set.
        EventBox.logElmeLix(event)
    }

    companion object {

        /**
         * Resolves the product info from the request, or else from the library config.
         */
        fun resolveProductInfo(viewModel: TrickyBottomSheetViewModel): PaywallProductInfo {
            // try initial product info.
            val info = viewModel.paywallFragmentRequest.paywallProductInfo
                ?: (PaywallGlobals.config
                    ?: error("Please make sure to call PaywallLib.initialize() in your application.")).trickyPaywallProductInfo
                ?: error("You should define trickyPaywallProductInfo in your application class.")

            // Request info wins; otherwise the config's trickyPaywallProductInfo is used. A
            // missing config or a missing entry throws IllegalStateException through error.
            // Because loadProducts calls this inside its coroutine, the failure surfaces there
            // rather than in the constructor.
            return info
        }
    }

    /** property related with current paywall id. */
    fun getPaywallId() = paywallFragmentRequest.paywallId ?: "p3TrickyZero9"

    /**
     * Returns true if the purchase is in running on Google Play Billing.
     */
    fun isPurchasing(): Boolean {
        // False before any purchase starts, since purchaseResultState begins as null.
        return state.value.purchaseResultState is PurchaseResultState.InProgress
    }

    private fun startLoading() {
        // Reconnect is launched but not awaited, so the query and the availability check may run
        // before it completes.
        reconnect()
        loadProducts()
        loadPlayBillingAvailability()
    }

    /**
     * Re-establishes the connection to Google Play Billing.
     */
    private fun reconnect() {
        viewModelScope.launch {
            TrickyBottomSheetDefaultProvider.reconnect()
        }
    }

    /**
     * Queries the product details and publishes them as [ProductListState.Loaded].
     */
    private fun loadProducts() {
        viewModelScope.launch {
            val queryResult = lazyBilling.value.queryProducts(resolveProductInfo(this@TrickyBottomSheetViewModel))
            // update re-reads the latest state on each retry, so a concurrent availability write
            // is kept.
            stateFlow.update { it.copy(productListState = ProductListState.Loaded(queryResult)) }
        }
    }

    /**
     * Checks whether Google Play Billing is available on the device.
     */
    private fun loadPlayBillingAvailability() {
        viewModelScope.launch {
            val isAvailable = lazyBilling.value.isPlayBillingAvailable()
            // Stored negated, so the default false reads as available until the check reports
            // otherwise.
            stateFlow.update { it.copy(isBillingUnavailable = !isAvailable) }
        }
    }

    /**
     * Logging helper. that's include default params and custom ones.
     */
    fun sendEvent(name: String, customEventName: String? = null) {
        // def params.
        val eventDataMap = emptyMap<String, Any>()
        val payload = u0_2.a(name, "eventName", eventDataMap, "eventData", "payload")

        // merge logParams with defParams.
        val finalParams = LinkedHashMap<String, Any?>()
        val eventParams = MapMerger.merge(finalParams, eventDataMap, payload)

        // additional def params of the paywall.
        val dataItems = arrayOf(
            "source" to paywallFragmentRequest.source,
            "paywallId" to getPaywallId(),
            "filter" to paywallFragmentRequest.filter
        )
        // Each field has a fixed key, so a second write to that key replaces the first.
        for (dataItem in dataItems) {
            finalParams[dataItem.first] = dataItem.second
        }

        // optional src parameter.
        customEventName?.let {
            val dataItem = DataItemFactory.create("src", it, "dataItem")
            finalParams[dataItem.first] = dataItem.second
        }

        // okay.. create event object and send it.
        v0_2.c(name, finalParams, eventParams, EventBox)
    }
}
