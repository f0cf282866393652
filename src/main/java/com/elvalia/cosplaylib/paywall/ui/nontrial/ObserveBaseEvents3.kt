/*
 * Collects paywall events only while the fragment is STARTED, restarting collection each time it
 * starts again.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun UpgradeQualityDialogFragment.observeBaseEvents3() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBaseEvents3_1()
    }
}
