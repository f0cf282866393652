/*
 * Collects product results only while the fragment is at least STARTED, cancelling on stop and
 * restarting collection on each return.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PaywallTrickyFragment.observeProductsWhileStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectProductsResult()
    }
}
