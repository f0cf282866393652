/*
 * Observes the hidden paywall's restore state and hands each one to RestoreStateObserver, which
 * shows the loading overlay, the toast and sends the Restored result.
 */
package com.elvalia.paywalllib.paywalls.hidden

import app.paywall3.PurchaseScreenBinding

internal class PurchaseResultObserver(
    fragment: HiddenPaywallFragment,
    binding: PurchaseScreenBinding
) : (RestoreState) -> Unit {

    private val observer = RestoreStateObserver(fragment, binding)

    override fun invoke(state: RestoreState) {
        observer(state)
    }
}
