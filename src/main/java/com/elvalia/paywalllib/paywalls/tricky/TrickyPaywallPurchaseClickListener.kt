/*
 * Handles purchase button clicks until the viewModel reports a successful purchase; after that,
 * clicks do nothing.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Click listener of the purchase button; the button's tag selects the action.
 *
 * @param fragment Fragment instance that holds the view.
 */
class TrickyPaywallPurchaseClickListener(
    private val fragment: TrickyPaywallFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        if (!viewModel.isPurchaseSuccessful()) {
            // Tag "1", set after a load error or unavailable billing, restarts loading. Tag "2"
            // starts a purchase with the host activity and is skipped when the fragment is
            // detached. A missing or unknown tag does nothing.
            when (v.tag as? String) {
                "1" -> {
                    viewModel.startLoading()
                }

                "2" -> {
                    fragment.activity?.let {
                        viewModel.viewModelScope.launch {
                            viewModel.startPurchase(it)
                        }
                    }
                }
            }
        }
    }
}
