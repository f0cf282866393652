/*
 * Watches the image and video result lists together and sets section visibility from their latest
 * values.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.combine

internal suspend fun HistoryFragment.observeVisibility() {
    try {
        val imageFlow = viewModel.getList()
        val videoFlow = viewModel.getVideoList()
        // combine waits until both flows have emitted once, then recomputes the flags whenever
        // either flow emits again.
        imageFlow.combine(videoFlow) { list, videoList ->
            combineVisibility(list, videoList)
        }.collect(ButtonStateCollector(this))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Failures while loading the lists are logged.
        Log.e("HistoryFragment", "Failed to load result lists", e)
    }
}
