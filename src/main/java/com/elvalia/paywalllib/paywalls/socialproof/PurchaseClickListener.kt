/*
 * Routes the main button's click by the tag that ViewStateObserver puts on the button.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View

class PurchaseClickListener(
    val fragment: SocialProofPaywallFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.run {
            // User clicks are disabled during the purchase.
            if (isPurchasing) {
                return
            }

            // Tag "2" starts a purchase through the fragment's activity and is skipped if there is
            // no activity; tag "1" reloads data; any other tag does nothing.
            when (v?.tag) {
                "2" -> startPurchase(activity = fragment.activity ?: return)
                "1" -> loadInitialData()
            }

        }
    }
}
