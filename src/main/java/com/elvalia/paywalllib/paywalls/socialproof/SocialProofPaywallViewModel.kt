/*
 * Holds the screen state for the social proof paywall and fills it asynchronously. Construction
 * seeds the review list, starts three independent coroutines on viewModelScope (billing reconnect,
 * product query and billing availability check), and logs a paywall-viewed event. Each coroutine
 * writes only its own field into the single state flow through update, so the order in which they
 * finish does not matter and no write overwrites another's field. The screen reads state and calls
 * trackEvent and isPurchasing.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBox
import net.elvalia.analyticslib.eventbox.Event
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ElmeLix
import app.paywall2.PaywallGlobals

class SocialProofPaywallViewModel(
    private val paywallFragmentRequest: SocialProofPaywallFragmentRequest
) : ViewModel() {
    private val productInfoLazy = lazy { SocialProofConfigProvider(PaywallGlobals.config?.socialProofPaywallProductInfo) }
    internal val _state = MutableStateFlow(SocialProofPaywallViewState())
    val state: StateFlow<SocialProofPaywallViewState> = _state.asStateFlow()

    internal val _event = MutableStateFlow<SocialProofState>(SocialProofState.Idle)
    val event: StateFlow<SocialProofState> = _event.asStateFlow()

    init {
        // Reviews are set before any loading starts, so they are already present once construction
        // finishes and anyone can collect.
        _state.update { it.copy(reviewItems = paywallFragmentRequest.reviews) }
        loadInitialData()

        val paywallTestData = paywallFragmentRequest.paywallTestData
        val paywallViewedEvent = ElmeLix.PaywallViewed(
            source = paywallFragmentRequest.source,
            paywallType = "pSocialProof",
            filter = paywallFragmentRequest.filterId,
            sourceTestName = paywallTestData?.testName,
            variantName = paywallTestData?.variantName,
            extraData = paywallTestData
                ?.extraData
                ?.toMap()
        )
        // This runs in init, so it is logged once per view model instance, not once per fragment
        // view.
        EventBox.logElmeLix(paywallViewedEvent)
    }

    /**
     * Each call launches new coroutines alongside any still running, and whichever finishes last
     * sets its field.
     */
    fun loadInitialData() {
        reconnect()
        loadProducts()
        loadPlayBillingAvailability()
    }

    private fun reconnect() {
        viewModelScope.launch {
            PayBox.reconnect()
        }
    }

    private fun loadProducts() {
        viewModelScope.launch {
            val productInfo = getProductInfo()
            // When neither the request nor the global config supplies product info, getProductInfo
            // throws IllegalStateException here, inside the coroutine.
            val queryResult = PayBox.queryProducts(productInfo.productIds)
            // Both success and error results are stored as Loaded, and the view state tells them
            // apart through isProductUnavailable.
            _state.update { it.copy(productListState = ProductQueryState.Loaded(queryResult)) }
        }
    }

    private fun loadPlayBillingAvailability() {
        viewModelScope.launch {
            val billingAvailable = PayBox.isPlayBillingAvailable()
            // The flag is stored inverted, so the default false keeps the buttons visible until
            // this check reports that billing is missing.
            _state.update { it.copy(isBillingUnavailable = !billingAvailable) }
        }
    }

    /**
     * This reads the current snapshot, so it reflects only purchase states already written to the
     * flow.
     */
    val isPurchasing get() = state.value.purchaseResultState is PurchaseState.Loading

    /**
     * Every tracked event carries the same source, paywall id and filter as the viewed event.
     */
    fun trackEvent(name: String) {
        EventBox.sendEvent(
            Event.Builder(name)
                .addData(
                    "source" to paywallFragmentRequest.source,
                    "paywallId" to "pSocialProof",
                    "filter" to paywallFragmentRequest.filterId,
                )
                .build()
        )
    }

    // Falls back to the product info configured when the library was initialized.
    private fun getProductInfo(): PaywallProductInfo.SocialProofPaywallProductInfo {
        val paywallInfo = paywallFragmentRequest.paywallProductInfo
        // Product info passed in the request takes priority over the global config.
        if (paywallInfo != null) {
            return paywallInfo
        }
        val config = PaywallGlobals.config
            ?: throw IllegalStateException("Please make sure to call PaywallLib.initialize() in your application.")
        return config.socialProofPaywallProductInfo
            ?: throw IllegalStateException("You should define socialProofPaywallProductInfo in your application class.")
    }
}
