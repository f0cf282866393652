/*
 * Reacts to a PaywallEvent by toggling controls, logging analytics and leaving the paywall. Back
 * disables controls and Refresh enables them. Purchase2 logs a subscription event, and Restore
 * logs a purchase event plus the view model's success event; both then call navigateResult. The
 * product id is taken from the first value of PayBoxInstance's subscriptions flow, so the handler
 * suspends until that flow emits.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import app.analytics.events.ElmeLixLogger
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import remoteconfig.RemoteConfigValues
import state.PaywallEvent

suspend fun PaywallDialogStepsYearlyFragment.handlePaywallEvent(paywallEvent: PaywallEvent) {
    when (paywallEvent) {
        PaywallEvent.Back -> {
            disableControls()
        }

        PaywallEvent.Purchase -> {
            // Nothing to do for this event.
        }

        PaywallEvent.Purchase2 -> {
            // The subscriptions flow is read with first() once per field. A null subscription
            // leaves both fields null.
            ElmeLixLogger.logSubscriptionEvent(
                cosplayDataSource = viewModel.cosplayDataSource,
                ref = viewModel.paywallData?.ref,
                variantName = viewModel.paywallVariant,
                subscribedProductId = PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                currency = PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
                value = RemoteConfigValues.getLtvInUsd().toString(),
                filter = viewModel.paywallData?.filter
            )
            // Navigation happens only after both subscription reads have returned.
            navigateResult()
        }

        PaywallEvent.Refresh -> {
            enableControls()
        }

        PaywallEvent.Restore -> {
            ElmeLixLogger.logPurchaseEvent(
                cosplayDataSource = viewModel.cosplayDataSource,
                ref = viewModel.paywallData?.ref,
                variantName = viewModel.paywallVariant,
                subscribedProductId = PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                currency = PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
                value = RemoteConfigValues.getLtvInUsd().toString(),
                filter = viewModel.paywallData?.filter
            )
            // Restore sends this extra success event, which Purchase2 does not.
            viewModel.sendProSuccessEvent()
            navigateResult()
        }
    }
}
