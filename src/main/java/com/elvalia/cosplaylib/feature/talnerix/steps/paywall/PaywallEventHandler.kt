/*
 * Turns each PaywallEvent into a fragment action. Refresh enables the controls and Back disables
 * them. Restore logs a purchase event, sends the pro success event and navigates on. Every other
 * event except Ignored logs a purchase success and navigates on. The function suspends because it
 * reads the current subscription from PayBoxInstance.
 *
 * The yearly steps paywall has its own handler below: Back disables controls and Refresh enables
 * them; Purchase2 logs a subscription event, and Restore logs a purchase event plus the view
 * model's success event; both then call navigateResult.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logPurchaseSuccessEvent
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import remoteconfig.RemoteConfigValues
import state.PaywallEvent

suspend fun PaywallDialogStepsFragment.handlePaywallEvent(event: PaywallEvent) {
    when (event) {
        PaywallEvent.Refresh -> {
            PaywallDialogStepsFragment.enableControls(this)
        }

        PaywallEvent.Ignored -> {}

        PaywallEvent.Restore -> {
            // productId and invoiceToken each collect the subscription flow separately; first()
            // suspends until a value is emitted, and ?. yields null if that value is null.
            viewModel.cosplayDataSource.logPurchaseEvent(
                ref = viewModel.paywallData?.ref,
                paywallVariant = viewModel.paywallVariant,
                productId = PayBoxInstance
                    .getSubscriptionsFlow()
                    .first()?.productId,
                invoiceToken = PayBoxInstance
                    .getSubscriptionsFlow()
                    .first()?.invoiceToken,
                ltvInUsd = viewModel.remoteConfigValues.getLtvInUsd().toString(),
                filterName = viewModel.paywallData?.filter
            )
            // The pro success event is sent before navigating, and only for Restore.
            viewModel.sendProSuccessEvent()
            navigateResult()
        }

        PaywallEvent.Back -> {
            disableControls()
        }

        else -> {
            // This branch catches every event not listed above and logs it as a purchase success;
            // it does not call sendProSuccessEvent.
            viewModel.cosplayDataSource.logPurchaseSuccessEvent(
                ref = viewModel.paywallData?.ref,
                paywallVariant = viewModel.paywallVariant,
                productId = PayBoxInstance
                    .getSubscriptionsFlow()
                    .first()?.productId,
                invoiceToken = PayBoxInstance
                    .getSubscriptionsFlow()
                    .first()?.invoiceToken,
                ltvInUsd = viewModel.remoteConfigValues.getLtvInUsd().toString(),
                filterName = viewModel.paywallData?.filter
            )
            navigateResult()
        }
    }
}
