/*
 * Reacts to restore states from the view model. Loading shows the full-screen loading container,
 * and a Result hides it and shows a toast. A successful restore also sends the Restored result.
 */
package com.elvalia.paywalllib.paywalls.modern

import com.elvalia.paywalllib.R
import app.paywall3.PurchaseScreenBinding2 as PurchaseScreenBinding
import com.elvalia.cosplaylib.uimodule.extensions.makeHidden
import com.elvalia.cosplaylib.uimodule.extensions.makeVisible
import app.extensions.showToast

class RestoreStateObserver(
    private val fragment: ModernPaywallFragment,
    private val binding: PurchaseScreenBinding
) : (RestoreState) -> Unit {

    override fun invoke(
        restoreState: RestoreState
    ) {
        // The state is marked handled before it is acted on, on every call, Idle included.
        fragment.viewModel.restoreStateHandled()
        when (restoreState) {
            RestoreState.Loading -> {
                binding.loadingContainer.makeVisible()
            }

            RestoreState.Idle -> {
                return
            }

            is RestoreState.Result -> {
                binding.loadingContainer.makeHidden()
                // A failed restore keeps the paywall open and only tells the user no subscription
                // is active.
                if (restoreState.isRestored) {
                    fragment.activity?.showToast(R.string.subscription_restored)
                    fragment.sendResult(ModernPaywallFragmentResultAction.Restored)
                    return
                }

                fragment.activity?.showToast(R.string.no_active_subscription)
            }
        }
    }
}
