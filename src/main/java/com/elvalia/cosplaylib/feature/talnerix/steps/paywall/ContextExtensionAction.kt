/*
 * Wraps a no-argument function that opens the Play Store account page from the fragment's context.
 * requireContext throws if the fragment is not attached when the function is invoked.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

class ContextExtensionAction(
    private val fragment: PaywallDialogStepsYearlyFragment,
): () -> Unit {

    override fun invoke() {
        fragment.requireContext().openPlayStoreAccount()
    }
}
