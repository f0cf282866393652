/*
 * Dispatches a single-argument callback by kind. Kind 0 calls onResult on a FaceLibFragment target
 * and ignores the argument. Any other kind forwards the argument, as a horizontal item, to a view
 * holder's item click listener.
 */
package com.elvalia.facelib.ui

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.StaticImageViewHolder

// kind selects which of the bundled callbacks this instance runs
class FaceLibMultiCallback(private val target: Any?, private val kind: Int) :
    (Any?) -> Unit {
    /**
     * The target and argument must have the types their kind expects, or the cast throws; a null
     * listener makes kind 1 do nothing.
     */
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> (target as FaceLibFragment).onResult()
            else -> (target as StaticImageViewHolder).itemClickListener?.invoke(it as HorizontalState.HorizontalItem)
        }
    }
}
