/*
 * Drives the tricky paywall screen. Construction starts three independent loading coroutines and
 * logs a screen-open analytics event. Results are exposed through two read-only StateFlows, each
 * backed by a module-internal mutable flow: viewState for the whole screen and productListState
 * for the product phase. Request fields feed both the analytics calls and product info resolution.
 * getPaywallId supplies the id shared by every event.
 */
package com.elvalia.paywalllib.paywalls.tricky

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ElmeLix
import app.paywall2.PaywallGlobals

/**
 * Holds the state and loading logic of the tricky paywall screen
 */
class TrickyPaywallViewModel(internal val paywallFragmentRequest: TrickyPaywallFragmentRequest) :
    ViewModel() {

    internal val lazyDefaultState = lazy { TrickyPaywallViewState() }

    internal val lazyInitialState = lazy { TrickyState.Idle }

    internal val mutableViewState: MutableStateFlow<TrickyPaywallViewState> = MutableStateFlow(
        TrickyPaywallViewState()
    )
    val viewState: StateFlow<TrickyPaywallViewState> = mutableViewState.asStateFlow()

    internal val mutableProductListState: MutableStateFlow<TrickyState> = MutableStateFlow(
        TrickyState.Idle
    )
    internal val productListState: StateFlow<TrickyState> = mutableProductListState.asStateFlow()

    /**
     * This block is declared after the flow properties. Kotlin runs initializers and init blocks
     * in source order, so the flows already exist when the launched coroutines touch them.
     */
    init {
        // Start data loading
        startLoading()

        // Track screen opening event
        EventBox.logElmeLix(
            ElmeLix.PaywallViewed(
                source = paywallFragmentRequest.source,
                paywallType = getPaywallId(),
                filter = paywallFragmentRequest.filterId,
                sourceTestName = paywallFragmentRequest.paywallTestData?.testId,
                variantName = paywallFragmentRequest.paywallTestData?.testGroup,
                extraData = paywallFragmentRequest.paywallTestData?.params?.toMap()
            )
        )
    }

    /**
     * Falls back to trickyswitch when the request has no paywallId. For example, null gives
     * trickyswitch, while x gives x.
     */
    internal fun getPaywallId() =
        paywallFragmentRequest.paywallId ?: "trickyswitch"

    /**
     * Starts reconnecting and loading products and billing availability
     */
    internal fun startLoading() {
        // Each task runs in its own viewModelScope coroutine. They run concurrently and are
        // cancelled when the view model is cleared. Because the scope uses a supervisor job, one
        // failing task does not cancel the others.
        viewModelScope.launch {
            reconnect()
        }
        viewModelScope.launch { loadProducts(this@TrickyPaywallViewModel) }
        viewModelScope.launch { loadPlayBillingAvailability(this@TrickyPaywallViewModel) }
    }

    /**
     * True only when purchaseResultState is PurchaseState.Idle. The default null result gives
     * false.
     */
    internal fun isPurchaseSuccessful() =
        viewState.value.purchaseResultState is PurchaseState.Idle

    /**
     * Busy while a purchase is under way or a restore runs; the close button waits meanwhile.
     */
    fun isLoading(): Boolean =
        viewState.value.purchaseResultState is PurchaseState.Idle || productListState.value is TrickyState.Loading

    internal fun trackEvent(name: String) {
        EventBox.sendEvent(
            eventName = name,
            eventData = mapOf(
                "source" to paywallFragmentRequest.source,
                "paywallId" to getPaywallId(),
                "filter" to paywallFragmentRequest.filterId
            ),
            payload = emptyMap()
        )
    }

    companion object {

        internal fun resolveProductInfo(it: TrickyPaywallViewModel): PaywallProductInfo.TrickyPaywallProductInfo {
            // The request's product info takes precedence. Only when it is null is the global
            // config consulted. That path throws IllegalStateException if the config was never set
            // or defines no trickyPaywallProductInfo.
            val productInfo = it.paywallFragmentRequest.paywallProductInfo
                ?: checkNotNull(PaywallGlobals.config) {
                    "Please make sure to call PaywallLib.initialize() in your application."
                }.trickyPaywallProductInfo
                ?: throw IllegalStateException("You should define trickyPaywallProductInfo in your application class.")

            return productInfo
        }
    }
}
