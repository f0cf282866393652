/*
 * Feeds each status from statusFlow into the status handler, which updates the error views.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents4_1() {
    viewModel.statusFlow.collectLatest { baseButtonState ->
        observeBaseEvents4_1_1(baseButtonState)
    }
}
