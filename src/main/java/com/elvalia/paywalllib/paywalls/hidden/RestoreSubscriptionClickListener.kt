/*
 * Click listener that asks the hidden paywall's view model to restore a subscription. It ignores
 * the clicked view.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View

internal class RestoreSubscriptionClickListener(
    private val fragment: HiddenPaywallFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.restoreSubscription()
    }
}
