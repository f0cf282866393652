/*
 * What the tricky paywall's view model does: reconnect billing, load its weekly and yearly
 * products, follow whether billing is available, switch the trial option, buy the product the
 * switch selects (weekly with the trial, yearly without), and restore. Each outcome lands in the
 * view model's state flows; a store that can't sell leaves the user unpaid.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.app.Activity
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.update

internal suspend fun TrickyPaywallViewModel.reconnect() {
    PayBoxInstance.reconnect()
}

internal suspend fun loadProducts(viewModel: TrickyPaywallViewModel) {
    val productInfo = TrickyPaywallViewModel.resolveProductInfo(viewModel)
    val result = PayBoxInstance.getProducts(productInfo.productIds.map { QueryProductInfo(it, ProductType.SUBSCRIPTION) })
    val state = if (result is ProductFetchResult.Success && result.productDetailData.products.isEmpty()) {
        ProductQueryState.Empty
    } else {
        ProductQueryState.Loaded(result)
    }
    viewModel.mutableViewState.update { it.copy(productListState = state) }
}

/**
 * Billing counts as unavailable while the store says so or the connection has given up retrying.
 */
internal suspend fun loadPlayBillingAvailability(viewModel: TrickyPaywallViewModel) {
    PayBoxInstance.billingState.collect { connection ->
        val unavailable = connection is ConnectionState.Unavailable ||
            (connection is ConnectionState.Disconnected && connection.retriesExhausted)
        viewModel.mutableViewState.update { it.copy(isBillingUnavailable = unavailable) }
    }
}

internal fun TrickyPaywallViewModel.onSwitchChange(isChecked: Boolean) {
    mutableViewState.update { it.copy(trialOptionSelected = isChecked) }
    trackEvent(if (isChecked) "proTrialOn" else "proTrialOff")
}

internal suspend fun TrickyPaywallViewModel.startPurchase(activity: Activity) {
    val state = viewState.value
    val productInfo = TrickyPaywallViewModel.resolveProductInfo(this)
    val productId = if (state.trialOptionSelected) productInfo.weeklyProduct else productInfo.yearlyProduct
    val product = state.productListState?.getLoadedProducts()?.firstOrNull { it.productId == productId } ?: return
    trackEvent("proContinue")
    mutableViewState.update { it.copy(purchaseResultState = PurchaseState.Idle) }
    val testData = paywallFragmentRequest.paywallTestData
    val detail = PurchaseLaunchDetail(
        componentId = getPaywallId(),
        params = mapOf("source" to paywallFragmentRequest.source),
        productTitle = product.title,
        productName = product.name,
        productPrice = product.productFormattedPrice,
        testName = testData?.testId,
        testGroup = testData?.testGroup
    )
    val result = PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, detail))
    mutableViewState.update { it.copy(purchaseResultState = PurchaseState.Result2(result)) }
}

internal suspend fun TrickyPaywallViewModel.restoreSubscription() {
    trackEvent("proRestore")
    mutableProductListState.value = TrickyState.Loading
    val result = PayBoxInstance.sync(SyncType.SUBS)
    val isUserPro = result is SyncResult.SyncSucceeded && result.subscriptionData.isValid
    mutableProductListState.value = TrickyState.Restored(isUserPro)
}

/**
 * A shown restore outcome goes back to Idle, so it is not shown again.
 */
internal fun TrickyPaywallViewModel.restoreStateHandled() {
    if (productListState.value is TrickyState.Restored) {
        mutableProductListState.value = TrickyState.Idle
    }
}
