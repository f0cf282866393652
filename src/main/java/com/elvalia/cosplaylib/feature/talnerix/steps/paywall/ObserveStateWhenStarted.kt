/*
 * Feeds each view-model state to handleState, restarting collection each time the fragment returns
 * to the started state.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

private suspend fun PaywallDialogStepsFragment.observeStateWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.purchaseStateFlow.collectLatest {
            handlePaywallEvent(it)
        }
    }
}
