/*
 * The tricky paywall's retry on its store error view: loads the billing connection and the
 * products again through the paywall's view model.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

class LoadPurchaseContextAction(private val fragment: PaywallTrickyFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.reload()
    }
}
