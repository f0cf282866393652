/*
 * Reacts to paywall purchase-state events. Back disables the screen's controls and Refresh enables
 * them. Purchase2 and Restore first log a purchase record built from the paywall data, the current
 * subscription and the lifetime value, and then call handleState.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logPurchaseStart
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import state.PaywallEvent

internal suspend fun PaywallTrickyFragment.handleEvent(event: PaywallEvent) {
    when (event) {
        PaywallEvent.Back -> {
            disableControls()
        }

        PaywallEvent.Purchase2 -> {
            // productId and token each read the subscription flow's first value on their own call,
            // suspending until it emits; a null subscription gives null for both.
            viewModel.cosplayDataSource.logPurchaseStart(
                ref = viewModel.paywallData?.ref,
                variant = viewModel.paywallVariant,
                productId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                token = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                ltv = viewModel.repository.ltvInUsd.toString(),
                filter = viewModel.paywallData?.filter
            )
            handleState()
        }

        PaywallEvent.Ignored -> {
            // No-op
        }

        PaywallEvent.Refresh -> {
            enableControls()
        }

        PaywallEvent.Restore -> {
            viewModel.cosplayDataSource.logPurchaseEvent(
                ref = viewModel.paywallData?.ref,
                paywallVariant = viewModel.paywallVariant,
                productId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                invoiceToken = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                ltvInUsd = viewModel.repository.ltvInUsd.toString(),
                filterName = viewModel.paywallData?.filter
            )
            // Restore also sends the pro-success event, before handleState runs.
            viewModel.sendProSuccessEvent()
            handleState()
        }

    }
}
