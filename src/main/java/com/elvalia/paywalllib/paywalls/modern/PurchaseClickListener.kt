/*
 * Routes continue-button taps by the tag PaywallStateBinder set: "2" starts a purchase in the
 * hosting activity, "1" reloads data, and any other tag is ignored.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.view.View

class PurchaseClickListener(
    private val fragment: ModernPaywallFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // Taps during a purchase are dropped.
        if (viewModel.isPurchasing) return

        val purchaseButtonType = v.tag as? String
        if (purchaseButtonType == "2") {
            val activity = fragment.activity ?: return
            viewModel.startPurchase(activity)
            return
        }

        if (purchaseButtonType == "1") {
            viewModel.loadInitialData()
        }
    }
}
