/*
 * Reruns observeBaseEvents4Action whenever the lifecycle reaches STARTED and cancels it when it
 * drops below.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PaywallDialogStepsFragment.observeBaseEvents4() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBaseEvents4Action()
    }
}
