/*
 * Maps each paywall event to a UI reaction. Back and Refresh disable or enable the controls.
 * Purchase2 and Restore log analytics, post a true result under a fixed key and then close the
 * paywall.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.paywall.ui.logPurchase2Event
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logRestoreEvent
import com.elvalia.payboxlib.PayBoxInstance
import state.PaywallEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

internal suspend fun PaywallDialogResubscribeYearlyFragment.handlePaywallEvent(paywallEvent: PaywallEvent) {
    when (paywallEvent) {
        PaywallEvent.Back -> {
            disableControls()
        }

        PaywallEvent.Ignored -> {}
        PaywallEvent.Purchase2 -> {
            // first() suspends until the subscriptions flow emits; it is read twice, once for
            // productId and once for the token, and both are null if that value is null.
            viewModel.cosplayDataSource.logPurchaseEvent(
                ref = viewModel.paywallData?.ref,
                paywallVariant = viewModel.paywallVariant,
                productId = PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                invoiceToken = PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
                ltvInUsd = viewModel.repository.getLtvInUsd().toString(),
                filterName = viewModel.paywallData?.filter
            )
            viewModel.sendProSuccessEvent()
            // The request key and the bundle key are the same string, so a listener registered for
            // it reads true from the bundle.
            setFragmentResult(
                "Fragment_QUALITY_RESULT", bundleOf("Fragment_QUALITY_RESULT" to true)
            )
            // Navigation comes after setFragmentResult, so the result is posted before the paywall
            // is left.
            navigateBack()
        }

        PaywallEvent.Refresh -> {
            enableControls()
        }

        // Restore follows the same steps as Purchase2 but logs a restore event and skips
        // sendProSuccessEvent.
        PaywallEvent.Restore -> {
            viewModel.cosplayDataSource.logRestoreEvent(
                ref = viewModel.paywallData?.ref,
                variant = viewModel.paywallVariant,
                purchaseId = PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                orderId = PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
                value = viewModel.repository.getLtvInUsd().toString(),
                filter = viewModel.paywallData?.filter
            )
            setFragmentResult(
                "Fragment_QUALITY_RESULT", bundleOf("Fragment_QUALITY_RESULT" to true)
            )
            navigateBack()
        }
    }
}

/*
 * Reacts to one paywall event from the upgrade-quality dialog. Refresh disables the controls,
 * while Back, Restore and Purchase2 re-enable them. Restore and Purchase2 also log the event, send
 * true back to the caller and close the dialog.
 */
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
