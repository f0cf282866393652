/*
 * Collects product results only while the fragment is started, cancelling on stop and restarting
 * collection on each later start.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observe products while the fragment is at least started.
 */
suspend fun PaywallDialogResubscribeFragment.observeProductsLifecycle() {
    repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        observeProductsFlow()
    }
}
