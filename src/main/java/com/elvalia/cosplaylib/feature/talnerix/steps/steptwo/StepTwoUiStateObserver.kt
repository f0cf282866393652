/*
 * Collects the view model's consumable state only while the fragment is at least STARTED, through
 * a UiStateCollector.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun StepTwoFragment.observeUiState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.consumableState.collect(UiStateCollector(this@observeUiState))
    }
}
