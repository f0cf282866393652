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
