/*
 * Collects UI states only while the fragment is STARTED, cancelling on stop and restarting on each
 * start.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents2() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBaseEvents2_1()
    }
}
