/*
 * Runs action on each flow value only while the owner is resumed; collection stops on pause and
 * starts again on the next resume.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.collectOnResume(flow: Flow<T>, action: suspend (value: T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest cancels a still-running action when a newer value arrives.
            flow.collectLatest {
                action(it)
            }
        }
    }
}
