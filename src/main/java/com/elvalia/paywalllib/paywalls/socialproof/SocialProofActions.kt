/*
 * What the social-proof paywall's view model does besides loading: the trial switch, buying the
 * product the switch selects (the first product with the trial, the second without), restoring,
 * and the restore state's reset once shown. A store that can't sell leaves the user unpaid.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

sealed class SocialProofState {
    object Idle : SocialProofState()
    object Loading : SocialProofState()
    data class Restored(val isUserPro: Boolean) : SocialProofState()
}

/**
 * The social-proof paywall's default products, from PaywallLibConfig.
 */
internal class SocialProofConfigProvider(val productInfo: PaywallProductInfo.SocialProofPaywallProductInfo?)

internal fun SocialProofPaywallViewModel.onSwitchChange(isChecked: Boolean) {
    _state.update { it.copy(trialOptionSelected = isChecked) }
}

internal fun SocialProofPaywallViewModel.startPurchase(activity: Activity) {
    val state = state.value
    val products = ((state.productListState as? ProductQueryState.Loaded)?.queryResult as? ProductFetchResult.Success)
        ?.productDetailData?.products.orEmpty()
    val product = (if (state.trialOptionSelected) products.firstOrNull() else products.getOrNull(1) ?: products.firstOrNull()) ?: return
    trackEvent("proContinue")
    _state.update { it.copy(purchaseResultState = PurchaseState.Loading) }
    viewModelScope.launch {
        val detail = PurchaseLaunchDetail(componentId = "pSocialProof", productTitle = product.title, productPrice = product.productFormattedPrice)
        val result = PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, detail))
        _state.update { it.copy(purchaseResultState = PurchaseState.Completed(result)) }
    }
}

internal fun SocialProofPaywallViewModel.restoreSubscription() {
    trackEvent("proRestore")
    _event.value = SocialProofState.Loading
    viewModelScope.launch {
        val result = PayBoxInstance.sync(SyncType.SUBS)
        _event.value = SocialProofState.Restored(result is SyncResult.SyncSucceeded && result.subscriptionData.isValid)
    }
}

internal fun SocialProofPaywallViewModel.restoreStateHandled() {
    if (event.value is SocialProofState.Restored) _event.value = SocialProofState.Idle
}
