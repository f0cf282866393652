/*
 * Reacts to purchase events from the view model while the fragment is at least started. Product or
 * purchase failures disable the controls and ask the view model for a final result, while a
 * cancelled payment or a load that has product details enables them again.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun PaywallTrickyFragment.observeBaseEvents2() {
    // The collection is cancelled when the fragment stops and restarted from scratch when it
    // starts again.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.startPaywallEvent.collect { event ->
            when (event) {
                is PaywallEvent.Finished -> {
                    when {
                        event.isProductDetailsAvailable.not() -> {
                            disableControls()
                            binding?.setPaywallError()
                            viewModel.controlFinalResult()
                        }
                        else -> {
                            // The collector handles one event at a time, so this one-second pause
                            // also holds back the next event until the error is hidden.
                            delay(1.seconds)
                            binding?.paywallError?.hide()
                            enableControls()
                        }
                    }
                }
                is PaywallEvent.UserCancelledPayment -> {
                    enableControls()
                }
                is PaywallEvent.ProductDetailsRetrievalFailed -> {
                    disableControls()
                    binding?.setPaywallError()
                    viewModel.controlFinalResult()
                }
                is PaywallEvent.PurchaseFlowFailure -> {
                    // Unlike a retrieval failure, no error view is set here; the controls stay
                    // disabled until the view model settles the result.
                    disableControls()
                    viewModel.controlFinalResult()
                }
                is PaywallEvent.TrialProductNull -> {}
                is PaywallEvent.StartTrial -> {}
            }
        }
    }
}
