/*
 * Reacts to restore states. Loading shows the loading overlay. Restored hides it and shows a
 * toast, and only for a pro user sends the Restored result to the fragment. Idle changes nothing
 * on screen.
 */
package com.elvalia.paywalllib.paywalls.tricky

import androidx.lifecycle.viewModelScope
import app.paywall3.PaywallBinding
import com.elvalia.cosplaylib.uimodule.extensions.gone
import app.extensions.showToast
import com.elvalia.cosplaylib.uimodule.extensions.visible
import kotlinx.coroutines.launch
import res.R

class TrickyPaywallRestoreStateHandler(
    private val fragment: TrickyPaywallFragment,
    private val binding: PaywallBinding
) : (TrickyState) -> Unit {
    override fun invoke(state: TrickyState) {
            val viewModel = fragment.viewModel
            // restoreStateHandled is launched on every invocation, Idle included, in the
            // viewModel's scope rather than the fragment's.
            viewModel.viewModelScope.launch {
                viewModel.restoreStateHandled()
            }
            when (state) {
                is TrickyState.Restored -> {
                    binding.loadingContainer.gone()

                    if (state.isUserPro) {
                        // The toast needs an attached activity, but the Restored result is sent
                        // even when activity is null.
                        fragment.activity?.showToast(
                            R.string.subscription_restored
                        )
                        fragment.sendResult(TrickyPaywallFragmentResultAction.Restored)
                    } else {
                        fragment.activity?.showToast(
                            R.string.no_active_subscription
                        )
                    }
                }

                TrickyState.Loading -> {
                    binding.loadingContainer.visible()
                }

                TrickyState.Idle -> {}
            }
    }
}
