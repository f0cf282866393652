/*
 * A Runnable that branches on a and treats b and c as a pair. The pair is a thread-name Supplier
 * and the Runnable to run under that name, a WidgetsView and its new Widget list, or a rollouts
 * state subscriber and the rollouts state it is told of.
 */
package com.google.common.util.concurrent

import com.google.common.base.Supplier
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsView
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class h_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                // Runs c with the current thread renamed to the name b supplies, then restores it.
                @Suppress("UNCHECKED_CAST")
                Callables.threadRenaming(c as Runnable, b as Supplier<String>).run()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val newItems = (c as List<Widget>)
                // The diff compares against the adapter's current list, so it is computed before
                // that list is cleared and refilled in place with newItems.
                (b as WidgetsView).setWidgets(newItems)
            }
            else -> {
                val rolloutsState = c as RolloutsState
                (b as RolloutsStateSubscriber).onRolloutsStateChanged(rolloutsState)
            }
        }
    }
}
