/*
 * Runs observeBaseEvents4Block whenever the fragment reaches STARTED, and cancels it when the
 * fragment drops below STARTED.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents4() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBaseEvents4Block()
    }
}
