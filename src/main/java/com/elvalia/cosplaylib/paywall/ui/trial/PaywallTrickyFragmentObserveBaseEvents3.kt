/*
 * Maps the view model's three-state paywall event stream onto the fragment: a close disables the
 * controls, and a finish either hands off to state handling or enables the controls.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import state.PaywallEvent2

suspend fun PaywallTrickyFragment.observeBaseEvents3() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // If a newer event arrives, collectLatest cancels the handling of the earlier one before
        // it finishes.
        viewModel.paywallEvents.collectLatest { event ->
            when (event) {
                PaywallEvent2.Idle -> {}
                PaywallEvent2.Close -> disableControls()
                is PaywallEvent2.Finished -> {
                    if (event.isProductDetailsAvailable) {
                        handleState()
                    } else {
                        enableControls()
                    }
                }
            }
        }
    }
}
