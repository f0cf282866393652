/*
 * Forwards a click to the fragment's view model to restore an existing subscription.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

class RestoreClickListener(
    val fragment: SocialProofPaywallFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.restoreSubscription()
    }
}
