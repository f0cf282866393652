/*
 * Reacts to paywall events by locking or unlocking the screen's controls. Once a purchase flow
 * finishes actively, it reads one subscription snapshot and navigates on unless that subscription
 * is a verified trial.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import state.PaywallEvent2
import state.PaywallEvent
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logPurchaseSuccessEvent
import remoteconfig.RemoteConfigValues

internal suspend fun PaywallDialogStepsYearlyFragment.handlePaywallEvent(event: PaywallEvent2) {
    when (event) {
        PaywallEvent2.Idle -> Unit
        // Close locks the controls; a later Finished event unlocks them again unless it navigates
        // away.
        PaywallEvent2.Close -> disableControls()
        is PaywallEvent2.Finished -> {
            if (!event.isActive) {
                enableControls()
                return
            }
            // first() suspends until the flow emits once, then reads only that current value.
            val resultSub = PayBoxInstance.subscriptionsFlow.first()
            // A result that is not Verified gives null, which differs from TRIAL, so it counts as
            // active and navigates.
            val isActiveSub = (resultSub as? SubscriptionData.Verified)?.subStatusType != SubStatusType.TRIAL
            if (!isActiveSub) {
                enableControls()
                return
            }
            navigateResult()
        }
    }
}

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
            viewModel.cosplayDataSource.logPurchaseEvent(
                viewModel.paywallData?.ref,
                viewModel.paywallVariant,
                PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
                RemoteConfigValues.getLtvInUsd().toString(),
                viewModel.paywallData?.filter
            )
            // Navigation happens only after both subscription reads have returned.
            navigateResult()
        }

        PaywallEvent.Refresh -> {
            enableControls()
        }

        PaywallEvent.Restore -> {
            viewModel.cosplayDataSource.logPurchaseEvent(
                viewModel.paywallData?.ref,
                viewModel.paywallVariant,
                PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
                RemoteConfigValues.getLtvInUsd().toString(),
                viewModel.paywallData?.filter
            )
            // Restore sends this extra success event, which Purchase2 does not.
            viewModel.sendProSuccessEvent()
            navigateResult()
        }
    }
}
