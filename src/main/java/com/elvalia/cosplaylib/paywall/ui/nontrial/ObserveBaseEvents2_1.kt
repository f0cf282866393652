/*
 * Handles the view model's UI states: Close disables the controls, and Finished checks the current
 * subscription once, then either re-enables the controls or returns a positive result and leaves.
 * collectLatest cancels the handling of an older state when a newer one arrives, including a
 * subscription read that is still pending.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import state.PaywallEvent2 as ClickableEvent

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents2_1() {
    viewModel.uiStateFlow.collectLatest { event ->
        when (event) {
            ClickableEvent.Idle -> Unit

            ClickableEvent.Close -> disableControls()

            is ClickableEvent.Finished -> {
                val subscriptionData = PayBoxInstance.getSubscriptionsFlow().first()
                // Returning here skips the status check, and the controls stay usable; the
                // is-check also smart-casts subscriptionData, so subStatusType can be read below.
                if (subscriptionData.isValid().not() || subscriptionData !is SubscriptionData.Verified)
                    return@collectLatest enableControls()

                when (subscriptionData.subStatusType) {
                    SubStatusType.TRIAL -> enableControls()
                    else -> {
                        // The result is set before popping, so the destination underneath receives
                        // it under this key.
                        setFragmentResult("Fragment_QUALITY_RESULT", bundleOf("Fragment_QUALITY_RESULT" to true))
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }
}
