/*
 * Reacts to a paywall event. Some events only toggle views and return. Restore and Purchase2 log a
 * subscription event, send a fragment result keyed by the paywall ref, and navigate back. Restore
 * also reports the purchase as successful to the view model before that.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.paywall.ui.logSubscriptionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import state.PaywallEvent

/**
 * Handle all paywall UI events, navigation, analytics etc.
 */
suspend fun PaywallDialogResubscribeFragment.handlePaywallEvent(event: PaywallEvent) {
    when (event) {
        // Returning early here, and in Refresh and Back, skips the fragment result and the
        // navigation below.
        PaywallEvent.Ignored -> {
            // Nothing to do for this event.
            return
        }

        PaywallEvent.Refresh -> {
            enableViews()
            return
        }

        PaywallEvent.Restore -> {
            // Reads the current subscription twice through first(), and each read suspends until
            // the flow emits. The product id and token are null when the emitted value is null.
            viewModel.cosplayDataSource.logSubscriptionEvent(
                ref = viewModel.paywallData?.ref,
                variant = viewModel.paywallVariant,
                productId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                token = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                ltv = viewModel.remoteConfigValues.ltvInUsd.toString(),
                filter = viewModel.paywallData?.filter
            )
            viewModel.sendProSuccessEvent()
        }

        PaywallEvent.Back -> {
            disableViews()
            return
        }

        PaywallEvent.Purchase2 -> {
            viewModel.cosplayDataSource.logSubscriptionEvent(
                ref = viewModel.paywallData?.ref,
                variant = viewModel.paywallVariant,
                productId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                token = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                ltv = viewModel.remoteConfigValues.ltvInUsd.toString(),
                filter = viewModel.paywallData?.filter
            )
        }
    }

    // The save-all ref gets its own request key so its listener can tell this case apart. Every
    // other ref, including null, uses the general key.
    if (viewModel.paywallData?.ref == "exportSaveAll") {
        @Suppress("UsePropertyAccessSyntax")
        this.setFragmentResult(
            requestKey = "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL",
            result = bundleOf("Fragment_RESULT_HISTORY_RESUB_SAVE_ALL" to true)
        )
    } else {
        @Suppress("UsePropertyAccessSyntax")
        this.setFragmentResult(
            requestKey = "Fragment_RESULT_HISTORY_RESUB",
            result = bundleOf("Fragment_RESULT_HISTORY_RESUB" to true)
        )
    }

    navigateBack()
}
