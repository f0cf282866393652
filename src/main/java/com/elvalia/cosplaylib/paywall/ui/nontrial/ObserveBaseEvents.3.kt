/*
 * Two suspend extensions on the resubscribe fragment collect view-model flows only while the
 * fragment is at least STARTED. View states go to the host activity when it implements
 * LoadingState2, and paywall events switch controls off or on. A Finished event reads the current
 * subscription once to decide between staying open and returning a result.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import state.PaywallEvent2

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeViewState() {
    // repeatOnLifecycle suspends until the lifecycle is destroyed, so the caller's coroutine does
    // not return; collection is cancelled on stop and restarted on start.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Observe some mandatory events of display
        viewModel.loadingState.collectLatest {
            (activity as? LoadingState2?)?.onViewModelState(it)
        }
    }
}

internal suspend fun PaywallDialogResubscribeYearlyFragment.observePaywallEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Observe some mandatory events of display
        viewModel.paywallEvents.collectLatest { event: PaywallEvent2 ->
            when (event) {
                PaywallEvent2.Idle -> {
                    // Do Nothing
                }
                PaywallEvent2.Close -> {
                    disableControls()
                }
                is PaywallEvent2.Finished -> {
                    // first() takes only the current subscription value and then stops collecting.
                    val vd = PayBoxInstance.subscriptionsFlow.first()
                    if (vd.isValid() && vd is SubscriptionData.Verified) {
                        // A valid trial keeps the paywall open with controls back on, so only an
                        // active non-trial subscription closes it.
                        if (vd.subStatusType == SubStatusType.TRIAL) {
                            // active trial
                            enableControls()
                        } else {
                            // active + not trial
                            setFragmentResult(
                                "Fragment_QUALITY_RESULT",
                                bundleOf("Fragment_QUALITY_RESULT" to true)
                            )
                            // The result is set before navigating back, so a listener for that key
                            // receives true.
                            navigateBack()
                        }
                    } else {
                        // Invalid or non-subscription data also re-enables controls so the user
                        // can try again.
                        enableControls()
                    }
                }
            }
        }
    }
}
