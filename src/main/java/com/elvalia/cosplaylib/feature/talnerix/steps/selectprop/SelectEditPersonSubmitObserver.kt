/*
 * Feeds the view model's submit button state to a SubmitButtonStateCollector only while the
 * fragment is at least STARTED, and restarts collection on each start.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun SelectEditPersonFragment.observeSubmitButtonState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.canContinue
            .collect(SubmitButtonStateCollector(this@observeSubmitButtonState))
    }
}
