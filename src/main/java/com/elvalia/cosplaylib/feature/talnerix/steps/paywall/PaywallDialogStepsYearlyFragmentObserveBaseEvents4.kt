/*
 * Re-runs observeBaseEvents4Block each time the fragment reaches STARTED, and cancels it when the
 * fragment drops below STARTED.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PaywallDialogStepsYearlyFragment.observeBaseEvents4() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectProductsResult()
    }
}
