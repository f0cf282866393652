/*
 * What the hidden paywall's view model does besides loading: the trial switch, buying the product
 * the switch selects (the trial product when on, the yearly one when off), restoring, and telling
 * whether billing can sell. A store that can't sell leaves the user unpaid.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBox
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The restore action: not started, running, or done with whether a subscription was found.
 */
sealed class RestoreState {
    object Initial : RestoreState()
    object Loading : RestoreState()
    data class Restored(val success: Boolean) : RestoreState()
}

/**
 * PayBox under the name the hidden paywall reaches it by.
 */
internal typealias PayboxInstance = PayBox

/**
 * The application, as PayBox was started with it.
 */
internal object App {
    fun appInstance(): Context? = PayBoxInstance.impl?.context
}

internal class BillingStateMonitor(val context: Context) {
    suspend fun check(onUnavailable: () -> Unit) {
        if (!PayBox.isPlayBillingAvailable()) onUnavailable()
    }
}

internal fun HiddenPaywallViewModel.onSwitchChange(isChecked: Boolean) {
    productListState.update { it.copy(trialOptionSelected = isChecked) }
}

internal fun HiddenPaywallViewModel.startPurchase(activity: Activity) {
    val state = productListFlow.value
    val info = request.paywallProductInfo ?: app.paywall2.PaywallGlobals.config?.hiddenPaywallProductInfo ?: return
    val productId = if (state.trialOptionSelected) info.productIdMonthly else info.productIdYearly
    productListState.update { it.copy(purchaseResultState = PurchaseState.PurchasePending) }
    viewModelScope.launch {
        val loaded = (state.productListState as? ProductQueryState.Loaded)?.queryResult as? ProductFetchResult.Success
        val product = loaded?.productDetailData?.products?.firstOrNull { it.productId == productId }
            ?: (PayBox.getProductList(productId) as? ProductFetchResult.Success)?.productDetailData?.products?.firstOrNull()
        if (product == null) {
            productListState.update { it.copy(purchaseResultState = null) }
            return@launch
        }
        sendEvent("proContinue")
        val detail = PurchaseLaunchDetail(componentId = "pHidden", productTitle = product.title, productPrice = product.productFormattedPrice)
        val result = PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, detail))
        productListState.update { it.copy(purchaseResultState = PurchaseState.PurchaseCompleted(result)) }
    }
}

internal fun HiddenPaywallViewModel.restoreSubscription() {
    sendEvent("proRestore")
    purchaseResultState.value = RestoreState.Loading
    viewModelScope.launch {
        val result = PayBoxInstance.sync(SyncType.SUBS)
        purchaseResultState.value = RestoreState.Restored(result is SyncResult.SyncSucceeded && result.subscriptionData.isValid)
    }
}

internal fun HiddenPaywallViewModel.restoreStateHandled() {
    if (purchaseResultFlow.value is RestoreState.Restored) purchaseResultState.value = RestoreState.Initial
}
