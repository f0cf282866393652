/*
 * Opens the Play Store account screen using the resubscribe fragment's context; requireContext
 * throws if the fragment is detached.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

class ResubscribeLambda(private val fragment: PaywallDialogResubscribeFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        context.openPlayStoreAccount()
    }
}
