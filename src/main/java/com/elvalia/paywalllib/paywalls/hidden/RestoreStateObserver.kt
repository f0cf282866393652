/*
 * Observes RestoreState values coming from the fragment's view model. It first acknowledges each
 * state, then shows or hides the loading overlay. When a restore finishes, it shows a toast, and
 * it sends the Restored result only on success.
 */
package com.elvalia.paywalllib.paywalls.hidden

import app.paywall3.PurchaseScreenBinding
import com.elvalia.cosplaylib.uimodule.extensions.hideLoading
import com.elvalia.cosplaylib.uimodule.extensions.showLoading
import app.extensions.showToast
import res.R

internal class RestoreStateObserver(
    private val fragment: HiddenPaywallFragment,
    private val binding: PurchaseScreenBinding
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val restoreState = arg as RestoreState
        // The acknowledgement runs for every state, Initial included, before that state is acted
        // on.
        fragment.viewModel.restoreStateHandled()
        when (restoreState) {
            RestoreState.Initial -> Unit
            RestoreState.Loading -> showLoading(binding.loadingContainer)
            is RestoreState.Restored -> {
                hideLoading(binding.loadingContainer)
                if (restoreState.success) {
                    // If the fragment has no activity, the toast is skipped, but the Restored
                    // result is still sent.
                    fragment.activity?.showToast(R.string.subscription_restored)
                    fragment.sendResult(HiddenPaywallFragmentResultAction.Restored)
                } else {
                    fragment.activity?.showToast(R.string.no_active_subscription)
                }
            }
        }
        return Unit
    }
}
