/*
 * A Runnable that branches on a and treats b and c as a pair. The pair is a Supplier and Runnable
 * passed to Callables.a, a WidgetsView and its new Widget list, or an f_2 and a c_2 rollouts
 * state.
 */
package com.google.common.util.concurrent

import androidx.recyclerview.widget.DiffUtil
import com.google.common.base.Supplier
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsView
import ua.c_2
import ua.f_2

class h_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : Runnable {

    override fun run() {
        when (a) {
            0 -> Callables.a(b as Supplier<*>, c as Runnable)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val newItems = (c as List<Widget>)
                (b as WidgetsView).run {
                    // The diff compares against the list read from adapter.items, so it is
                    // computed before that list is cleared and refilled in place with newItems.
                    val oldItems = adapter.items
                    val result = DiffUtil.calculateDiff(WidgetDiffCallback(oldItems, newItems))
                    result.dispatchUpdatesTo(adapter)
                    oldItems.clear()
                    oldItems += newItems
                }
            }
            else -> {
                val rolloutsState = c as c_2
                (b as f_2).a(rolloutsState)
            }
        }
    }
}
