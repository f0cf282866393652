/*
 * Shows or hides the history sections from a (hasImages, hasVideos) pair of flags.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.FlowCollector

internal class ButtonStateCollector(
    private val fragment: HistoryFragment,
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (hasImages, hasVideos) = value
        // If the fragment's binding is null, none of the views below change.
        val binding = fragment.binding
        binding?.titleText?.let {
            // The title shows only when both sections show, so (true, true) shows it and (true,
            // false) hides it.
            if (hasImages && hasVideos) it.show() else it.hide()
        }
        binding?.recyclerViewA?.let {
            if (hasImages) it.show() else it.hide()
        }
        // The subtitle and recyclerViewB follow hasVideos alone, while recyclerViewA follows
        // hasImages alone.
        binding?.subtitleText?.let {
            if (hasVideos) it.show() else it.hide()
        }
        binding?.recyclerViewB?.let {
            if (hasVideos) it.show() else it.hide()
        }
    }
}
