/*
 * Forwards each base state to handleBaseState, cancelling any handling that a newer state
 * supersedes.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsYearlyFragment.collectBaseState() {
    viewModel.purchaseStateFlow.collectLatest { handlePaywallEvent(it) }
}
