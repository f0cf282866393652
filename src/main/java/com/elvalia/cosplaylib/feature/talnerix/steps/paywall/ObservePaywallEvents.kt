/*
 * Collects paywall events only while the fragment is at least STARTED, restarting after each stop;
 * it suspends until the lifecycle is destroyed.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PaywallDialogStepsYearlyFragment.observePaywallEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) { collectPaywallEvents() }
}
