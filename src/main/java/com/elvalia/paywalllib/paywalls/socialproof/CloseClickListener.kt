/*
 * Closes the paywall on click by logging an event and sending the Closed result through the
 * fragment.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

class CloseClickListener(
    val fragment: SocialProofPaywallFragment
) : View.OnClickListener {
    /**
     * Unless a purchase is in progress, the [SocialProofPaywallFragmentResultAction.Closed]
     * result is sent.
     */
    override fun onClick(v: View?) {
        fragment.viewModel.run {
            // While a purchase runs the click is ignored entirely, so the close event is not
            // logged either.
            if (isPurchasing.not()) {
                trackEvent("proClose")
                fragment.sendResult(SocialProofPaywallFragmentResultAction.Closed)
            }
        }
    }
}
