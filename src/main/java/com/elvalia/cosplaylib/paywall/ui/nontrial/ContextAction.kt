/*
 * Adapts the yearly resubscribe fragment to a no-argument function that passes its context to
 * openPlayStoreAccount. requireContext throws IllegalStateException if the fragment is not
 * attached when the function is invoked.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

class ContextAction(
    val fragment: PaywallDialogResubscribeYearlyFragment
) : () -> Unit {
    override operator fun invoke() {
        val context = fragment.requireContext()
        context.openPlayStoreAccount()
    }
}
