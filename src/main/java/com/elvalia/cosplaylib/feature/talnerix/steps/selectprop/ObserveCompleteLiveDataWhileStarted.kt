/*
 * Runs collectCompleteLiveData each time the fragment reaches STARTED and cancels it when the
 * fragment drops below STARTED.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun SelectEditPersonFragment.observeCompleteLiveDataWhileStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectCompleteLiveData()
    }
}
