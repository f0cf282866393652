/*
 * Handles one paywall event and is called per event by the collector, so a newer event can cancel
 * it while it waits for subscription data. Close disables the controls; Finished reads a single
 * subscription snapshot and either re-enables the controls or posts a true result and pops the
 * dialog.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import state.PaywallEvent2

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents3_1_1(event: PaywallEvent2) {
    when (event) {
        PaywallEvent2.Idle -> Unit

        PaywallEvent2.Close -> {
            disableControls()
        }

        is PaywallEvent2.Finished -> {
            // Only a valid, verified subscription that is not a trial closes the dialog with a result.
            val subscriptionData = PayBoxInstance.getSubscriptionsFlow().first()
            // Returning here skips the status check, and the controls stay usable; the is-check
            // also smart-casts subscriptionData to Verified, so subStatusType can be read.
            if (subscriptionData.isValid().not() || subscriptionData !is SubscriptionData.Verified)
                return enableControls()

            when (subscriptionData.subStatusType) {
                SubStatusType.TRIAL -> enableControls()
                else -> {
                    setFragmentResult("Fragment_QUALITY_RESULT", bundleOf("Fragment_QUALITY_RESULT" to true))
                    findNavController().popBackStack()
                }
            }
        }
    }
}
