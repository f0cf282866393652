/*
 * Reacts to one paywall event from the upgrade-quality dialog. Refresh disables the controls,
 * while Back, Restore and Purchase2 re-enable them. Restore and Purchase2 also log the event, send
 * true back to the caller and close the dialog.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.paywall.ui.logPurchase2Event
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import state.PaywallEvent

private suspend fun UpgradeQualityDialogFragment.handlePaywallEvent(paywallEvent: PaywallEvent) {
    when (paywallEvent) {
        is PaywallEvent.Back -> {
            enableControls()
        }

        is PaywallEvent.Restore -> {
            // Each first() call suspends until the subscriptions flow emits, and the flow is read
            // separately for the product id and the token.
            viewModel.cosplayDataSource.logPurchaseEvent(
                ref = viewModel.paywallData?.ref,
                paywallVariant = viewModel.paywallVariant,
                productId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                invoiceToken = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                ltvInUsd = viewModel.repository.ltvInUsd.toString(),
                filterName = viewModel.paywallData?.filter,
            )

            viewModel.sendProSuccessEvent()

            enableControls()

            // The same key names both the request and the bundle entry, and true is the value the
            // caller reads; it is set before popBackStack leaves the dialog.
            setFragmentResult(
                "Fragment_QUALITY_RESULT",
                bundleOf("Fragment_QUALITY_RESULT" to true)
            )

            findNavController().popBackStack()
        }

        is PaywallEvent.Refresh -> {
            disableControls()
        }

        is PaywallEvent.Purchase2 -> {
            // This goes through a separate logging call from Restore, and unlike Restore no pro
            // success event is sent before closing.
            viewModel.cosplayDataSource.logPurchase2Event(
                method = viewModel.paywallData?.ref,
                paywallType = viewModel.paywallVariant,
                productType = PayBoxInstance.subscriptionsFlow.first()?.productId,
                transactionId = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                ltv = viewModel.repository.ltvInUsd.toString(),
                currency = viewModel.paywallData?.filter,
            )

            enableControls()

            setFragmentResult(
                "Fragment_QUALITY_RESULT",
                bundleOf("Fragment_QUALITY_RESULT" to true)
            )

            findNavController().popBackStack()
        }

        is PaywallEvent.Ignored -> Unit
    }
}

/** The dialog's first collector: each purchase event while the view is started. */
internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents1() =
    viewModel.purchaseStateFlow.collectLatest { handlePaywallEvent(it) }
