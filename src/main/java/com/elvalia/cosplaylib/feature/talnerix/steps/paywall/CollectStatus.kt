/*
 * Hands each status update to handleStatus, dropping handling that a newer status supersedes.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsYearlyFragment.collectStatus() {
    viewModel.statusFlow.collectLatest { handleStatus(it) }
}
