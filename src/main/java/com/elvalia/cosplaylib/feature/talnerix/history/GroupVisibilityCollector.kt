/*
 * Shows the binding's group for true and hides it for false.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.ToolbarListBinding2
import kotlinx.coroutines.flow.FlowCollector

class GroupVisibilityCollector(private val fragment: HistoryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // If the binding is null, the emitted value is ignored and no view changes.
        val binding = fragment.binding as ToolbarListBinding2?
        binding?.group?.let { if (value) it.show() else it.hide() }
    }
}
