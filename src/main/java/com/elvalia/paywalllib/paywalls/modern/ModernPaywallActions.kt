/*
 * What the modern paywall's view model does: reconnect billing, load its trial and non-trial
 * products, follow billing availability, choose a product (the trial card, the other card, or the
 * trial switch), buy the chosen one, and restore. A store that can't sell leaves the user unpaid.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.app.Activity
import com.elvalia.payboxlib.PayBox
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The restore action: idle, running, or done with whether a subscription was found.
 */
sealed class RestoreState {
    /**
     * The starting state, and the one restoreStateHandled returns to once a Result has been shown.
     */
    object Idle : RestoreState()
    object Loading : RestoreState()
    /**
     * isRestored is true only when the sync succeeded and its subscription is valid.
     */
    data class Result(val isRestored: Boolean) : RestoreState()
}

/**
 * The same type under a second name, so values of either name are interchangeable.
 */
typealias LoadingState = RestoreState

internal val ModernPaywallViewModel.request: ModernPaywallFragmentRequest get() = paywallFragmentRequest

/** The state renderer's call forms of the product-list properties. */
internal fun getProductList(state: ProductListState) = state.productList

internal fun hasProductError(state: ProductListState) = state.hasProductError

/**
 * Delegates to resolveProductInfo, the same lookup that loadProducts and purchase use.
 */
internal fun ModernPaywallViewModel.lazyValueInitializer() = ModernPaywallViewModel.resolveProductInfo(this)

internal suspend fun ModernPaywallViewModel.reconnect() = PayBox.reconnect()

/**
 * The list goes to Loading before the query and to Loaded with whatever result came back, so an
 * error result is also wrapped in Loaded.
 */
internal suspend fun ModernPaywallViewModel.loadProducts() {
    mutableViewState.update { it.copy(productListState = ProductListState.Loading) }
    val result = PayBox.queryProducts(ModernPaywallViewModel.resolveProductInfo(this).productIds)
    mutableViewState.update { it.copy(productListState = ProductListState.Loaded(result)) }
}

/**
 * Stores the inverse: a true answer from PayBox sets isBillingUnavailable to false.
 */
internal suspend fun ModernPaywallViewModel.loadPlayBillingAvailability() {
    val available = PayBox.isPlayBillingAvailable()
    mutableViewState.update { it.copy(isBillingUnavailable = !available) }
}

/**
 * Only the flag changes; purchase reads it later to choose the product.
 */
internal fun onSwitchChange(viewModel: ModernPaywallViewModel, isChecked: Boolean) {
    viewModel.mutableViewState.update { it.copy(trialOptionSelected = isChecked) }
}

/**
 * Selecting the trial card sets the same flag as switching the trial on, and the other card clears
 * it.
 */
internal fun onTrialProductSelected(viewModel: ModernPaywallViewModel) = onSwitchChange(viewModel, true)

internal fun ModernPaywallViewModel.onNonTrialProductSelected() = onSwitchChange(this, false)

/**
 * Returns at once; the purchase runs in viewModelScope, so it lasts as long as the view model.
 */
internal fun ModernPaywallViewModel.startPurchase(activity: Activity) {
    viewModelScope.launch { purchase(activity) }
}

private suspend fun ModernPaywallViewModel.purchase(activity: Activity) {
    val info = ModernPaywallViewModel.resolveProductInfo(this)
    // trialOptionSelected true picks withTrialTitle and false picks withoutTrialTitle.
    val productId = if (viewState.value.trialOptionSelected) info.withTrialTitle else info.withoutTrialTitle
    // If the list is not loaded yet or lacks that id, this returns with no event and no state
    // change.
    val product = viewState.value.productListState?.productList?.firstOrNull { it.productId == productId } ?: return
    // The event is sent before the purchase state changes and before the store flow opens.
    sendEvent("proContinue")
    mutableViewState.update { it.copy(purchaseResultState = PurchaseResultState.Purchasing) }
    val detail = PurchaseLaunchDetail(componentId = "pModern", productTitle = product.title, productPrice = product.productFormattedPrice)
    // Suspends until the store flow finishes; its result is stored whatever it holds.
    val result = PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, detail))
    mutableViewState.update { it.copy(purchaseResultState = PurchaseResultState.Purchased(result)) }
}

internal suspend fun restoreSubscription(viewModel: ModernPaywallViewModel) = with(viewModel) {
    sendEvent("proRestore")
    // Loading is set first, so progress can be shown while the sync runs.
    mutableLoadingState.value = RestoreState.Loading
    val result = PayBoxInstance.sync(SyncType.SUBS)
    // A failed sync and a sync with no valid subscription both give false.
    mutableLoadingState.value = RestoreState.Result(result is SyncResult.SyncSucceeded && result.subscriptionData.isValid)
}

internal fun ModernPaywallViewModel.restoreStateHandled() {
    // Only a Result is cleared; a Loading that is still running stays as it is.
    if (loadingState.value is RestoreState.Result) mutableLoadingState.value = RestoreState.Idle
}
