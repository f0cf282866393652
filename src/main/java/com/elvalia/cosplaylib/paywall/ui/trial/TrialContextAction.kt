/*
 * Callback that, when invoked, opens the Play Store account page using the trial paywall
 * fragment's context.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import callback.NoArgCallback
import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount

class TrialContextAction(private val fragment: PaywallTrickyFragment) : NoArgCallback<Unit> {

    override operator fun invoke() {
        fragment.requireContext().openPlayStoreAccount()
    }
}
