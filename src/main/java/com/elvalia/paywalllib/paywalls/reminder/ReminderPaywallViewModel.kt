/*
 * Holds the reminder paywall's UI state and action state, each as a private mutable flow exposed
 * read-only. Creating the view model starts loading at once: reconnection, product loading and
 * billing-availability checks each run in their own viewModelScope coroutine. Product info comes
 * from the fragment request, or from the global library config when the request has none. The view
 * model also reports whether the screen has closed and builds the "proClosed" analytics event from
 * the request's source and filter.
 */
package com.elvalia.paywalllib.paywalls.reminder

import app.analytics3.MapMerger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import app.paywall2.PaywallGlobals

class ReminderPaywallViewModel(
    fragmentRequest: ReminderPaywallFragmentRequest
) : ViewModel() {

    internal val fragmentRequest = fragmentRequest

    /**
     * Only this class writes UI state; observers read it through uiState.
     */
    internal val mutableUiState = MutableStateFlow(ReminderPaywallUiState())

    val uiState = mutableUiState.asStateFlow()

    /**
     * Starts as Idle until an action changes it.
     */
    internal val mutableActionState = MutableStateFlow<ReminderPaywallActionState>(
        ReminderPaywallActionState.Idle
    )

    val actionState = mutableActionState.asStateFlow()

    /**
     * Runs once per view model instance, so a configuration change does not start loading again.
     */
    init {
        loadInitialData()
    }

    /**
     * Product info from the request, or the one configured at library initialization.
     */
    private fun getReminderPaywallProductInfo(): PaywallProductInfo.ReminderPaywallProductInfo {
        val productInfo = fragmentRequest.paywallProductInfo
        if (productInfo != null) {
            return productInfo
        }
        // Reached only when the request has no product info; throws IllegalStateException if the
        // library config was never set.
        val config: PaywallLibConfig = checkNotNull(PaywallGlobals.config) {
            "Please make sure to call PaywallLib.initialize() in your application."
        }
        // Also throws if the config exists but has no reminder product info.
        return checkNotNull(config.reminderPaywallProductInfo) {
            "You should define reminderPaywallProductInfo in your application class."
        }
    }

    private fun loadInitialData() {
        // The three launches run independently and are cancelled together when the view model is
        // cleared.
        viewModelScope.launch {
            startReconnection()
        }

        // Product info is looked up inside the coroutine, so a missing config makes this coroutine
        // throw, not the constructor.
        viewModelScope.launch { loadProduct(getReminderPaywallProductInfo()) }
        viewModelScope.launch { loadPlayBillingAvailability() }
    }

    /**
     * Gives true only for a Closed result; PurchaseCompleted or any other result gives false.
     */
    fun isClosed(): Boolean = (uiState.value.result is ReminderPaywallResult.Closed)

    fun sendProClosedEvent() {
        val request = fragmentRequest
        val filter = request.filterId
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = u0_2.a("proClosed", "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        // A null source is sent as "unknown".
        val source = request.source ?: "unknown"
        val dataItems = arrayOf(
            "source" to source,
            "filter" to filter,
            "paywallId" to "reminder"
        )
        // Later pairs in dataItems overwrite earlier ones that have the same key.
        for (item in dataItems) {
            data[item.first] = item.second
        }
        v0_2.c("proClosed", data, mergedPayload, eventBox)
    }

}
