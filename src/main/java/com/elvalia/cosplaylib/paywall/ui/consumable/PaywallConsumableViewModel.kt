/*
 * Holds the consumable paywall's state: products, page and product statuses, billing availability
 * and analytics. Construction starts loading at once through reload(), which resets both statuses
 * to LOADING. It then launches three independent coroutines in viewModelScope, so the order in
 * which they finish is not fixed. Status flows are exposed read-only as StateFlow views. The
 * mutable flows and plain vars are written by the loaders, which receive this view model.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import app.analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.common.data.CosplayProducts
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import com.elvalia.payboxlib.client.product.ProductDetailItem
import app.analytics.events.ElmeLixLogger
import app.analytics.events.RevenueParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfigValues
import state.PaywallEvent2
import state.PaywallState

class PaywallConsumableViewModel(application: Application) : BaseViewModel() {

  val application = application

  val analytics: ElmeLixLogger = run {
    val applicationContext = application.applicationContext
    // The tracker is shared and created on first use
    if (AnalyticsTracker.instance == null) {
      AnalyticsTracker.instance = AnalyticsTracker(applicationContext)
    }
    ElmeLixLogger(AnalyticsTracker.instance!!)
  }

  @JvmField
  var paywallData: ConsumablePaywallData? = null

  var productList: List<ProductDetailItem?>? = null

  /**
   * Typed as Any?, so readers must know the concrete value type the loaders publish.
   */
  val productsFlow = MutableStateFlow<Any?>(null)
  val productsState: StateFlow<Any?> = productsFlow

  val billingAvailabilityFlow = MutableStateFlow<PaywallState>(PaywallState.ProductListState)
  val billingAvailabilityState: StateFlow<PaywallState> = billingAvailabilityFlow

  var cosplayProducts: CosplayProducts? = null

  val source = "consumableFlux"

  /** The close listener's names for the logger and for the source it logs as the paywall id. */
  @JvmField
  val eventLogger: ElmeLixLogger = analytics
  @JvmField
  val paywallId = source

  /**
   * Like the analytics tracker, a single RemoteConfigValues instance is created on first use and
   * then shared.
   */
  val billingManager: RemoteConfigValues = run {
    RemoteConfigValues
  }
  /**
   * Reads billingManager, so it must stay declared after it, because property initializers run in
   * declaration order.
   */
  val purchaseUseCase = RevenueParams(billingManager)
  val remoteConfigValues get() = billingManager

  val paywallUiFlow = MutableStateFlow<PaywallEvent2>(PaywallEvent2.Idle)

  /**
   * Both statuses start as LOADING, so the purchase listener ignores taps until a loader reports a
   * result.
   */
  val pageStatusFlow = MutableStateFlow<Status>(Status.LOADING)
  val pageStatusState: StateFlow<Status> = pageStatusFlow

  val productStatusFlow = MutableStateFlow<Status>(Status.LOADING)
  val productStatusState: StateFlow<Status> = productStatusFlow

  /**
   * This init block follows every property initializer, so the loaders started here see the flows
   * and analytics already set.
   */
  init {
    reload()
  }

  fun reload() {
    pageStatusFlow.value = Status.LOADING
    productStatusFlow.value = Status.LOADING

    // All three coroutines are cancelled together with viewModelScope when the view model is
    // cleared.
    viewModelScope.launch { reconnect() }
    viewModelScope.launch { loadProducts() }
    viewModelScope.launch { loadPlayBillingAvailability() }
  }
}
