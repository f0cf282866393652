/*
 * Reacts to view-model paywall events while the fragment is started. A close disables the
 * controls, and a finish either navigates to the result or re-enables the controls.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import state.PaywallEvent2

internal suspend fun PaywallDialogStepsFragment.observeEventsWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                PaywallEvent2.Close -> {
                    disableControls()
                }

                is PaywallEvent2.Finished -> {
                    // A finish without a result hands the controls back to the user instead of
                    // leaving the screen.
                    if (event.withResult) navigateResult() else enableControls()
                }

                PaywallEvent2.Idle -> Unit
            }
        }
    }
}
