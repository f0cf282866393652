/*
 * Forwards each paywall event to handlePaywallEvent, cancelling handling that a newer event
 * supersedes.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsYearlyFragment.collectPaywallEvents() {
    viewModel.paywallEvents.collectLatest { handlePaywallEvent(it) }
}
