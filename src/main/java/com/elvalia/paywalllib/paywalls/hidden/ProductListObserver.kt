/*
 * Observes the hidden paywall's view state: each state is drawn onto the screen by the merged
 * HiddenPaywallCallback of the same kind (kind 0 is the hidden paywall's own screen).
 */
package com.elvalia.paywalllib.paywalls.hidden

internal class ProductListObserver(
    kind: Int,
    owner: Any,
    target: Any
) : (HiddenPaywallViewState) -> Unit {

    private val callback = HiddenPaywallCallback(kind, owner, target)

    override fun invoke(state: HiddenPaywallViewState) {
        callback(state)
    }
}
