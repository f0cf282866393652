/*
 * Starts a subscription restore on every click of its view.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Click listener that restores the subscription.
 *
 * @param fragment Fragment instance that holds the view.
 */
class TrickyPaywallRestoreClickListener(
    private val fragment: TrickyPaywallFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // The coroutine belongs to the viewModel's scope, so it outlives the fragment's view and
        // is cancelled only when the viewModel is cleared.
        viewModel.viewModelScope.launch {
            viewModel.restoreSubscription()
        }
    }
}
