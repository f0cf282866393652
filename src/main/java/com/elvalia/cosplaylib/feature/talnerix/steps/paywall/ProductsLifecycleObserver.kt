/*
 * Runs collectProductsResult only while the fragment is started, and starts it again each time the
 * fragment returns to started.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun PaywallDialogStepsYearlyFragment.observeProductsWhileStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectProductsResult()
    }
}
