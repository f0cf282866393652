/*
 * Purchase button handler that dispatches on the tag written by HiddenPaywallCallback. It starts a
 * purchase with the activity or restarts product loading.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View

internal class PurchaseClickListener(
    private val fragment: HiddenPaywallFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        if (viewModel.isPurchasing) {
            return
        }

        // Clicks during an ongoing purchase are dropped. A missing tag, or one other than "1" or
        // "2", does nothing.
        when (view.tag as? String) {
            "2" -> fragment.activity?.let { activity ->
                viewModel.startPurchase(activity)
            }
            "1" -> fragment.viewModel.startLoading()
        }
    }
}
