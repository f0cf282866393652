/*
 * Applies restore progress to the screen: a loading overlay while it runs, then a toast and, if
 * the user turns out to be subscribed, the Restored result.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import databinding.SocialProofPaywallBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.extensions.showToast
import paywall.R

class RestoreStateObserver(
    val fragment: SocialProofPaywallFragment,
    val binding: SocialProofPaywallBinding
) : (SocialProofState) -> Unit {
        override fun invoke(restoreState: SocialProofState) {
            // The view model is told the state was handled before it is acted on, on every
            // emission including Idle.
            fragment.viewModel.restoreStateHandled()

            when (restoreState) {
                SocialProofState.Idle -> Unit
                SocialProofState.Loading -> {
                    binding.loadingContainer.show()
                }
                is SocialProofState.Restored -> {
                    binding.loadingContainer.hide()
                    if (restoreState.isUserPro) {
                        fragment.activity?.let { showToast(it, R.string.subscription_restored) }
                        fragment.sendResult(SocialProofPaywallFragmentResultAction.Restored)
                    } else {
                        // Without an active subscription the paywall stays open after the toast.
                        fragment.activity?.let { showToast(it, R.string.no_active_subscription) }
                    }
                }
            }
        }
    }
