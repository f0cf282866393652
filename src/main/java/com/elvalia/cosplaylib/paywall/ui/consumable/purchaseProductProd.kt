/*
 * Runs one in-app purchase and shows its progress in billingAvailabilityFlow: first Loading, then
 * Purchased, Cancelled or Idle depending on the result. Before launching, it builds analytics
 * parameters from the current event session, the attribution UID, and the paywall data and source
 * held by the view model.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.app.Activity
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchDetail
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import state.PaywallState

fun PaywallConsumableViewModel.purchaseProductProd(activity: Activity, productDetails: ProductDetailItem) {
    viewModelScope.launch {
        billingAvailabilityFlow.value = PaywallState.Disabled

        // first() suspends until the event flow emits, so Loading can stay in place until a
        // session is available.
        val sessionId = EventBox.eventFlow.first().sessionId
        val params = PurchaseLaunchParams(
            productDetails = productDetails,
            purchaseLaunchDetail = PurchaseLaunchDetail(
                componentId = source,
                params = listOfNotNull(AppsFlyerLib.getInstance()
                    .getAppsFlyerUID(application.applicationContext)?.let { "appsFlyerId" to it },
                paywallData?.ref?.let { "ref" to it },
                "flow" to sessionId.toInt().toString(),
                paywallData?.filter?.let { "sourceParam" to it },
            ).toMap())
        )

        // Only an in-app purchase counts as success here. Any other result, including other
        // Purchased kinds and failures, resets the state to Idle.
        val result = PayBoxInstance.purchase(activity, params)
        when (result) {
            is PurchaseResult.Purchased.InAppPurchased -> {
                billingAvailabilityFlow.value = PaywallState.PurchaseSuccess()
            }

            is PurchaseResult.Cancelled -> {
                billingAvailabilityFlow.value = PaywallState.Enabled
            }

            else -> {
                billingAvailabilityFlow.value = PaywallState.Enabled
            }
        }
    }
}
