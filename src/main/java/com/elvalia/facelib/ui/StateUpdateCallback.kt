/*
 * Dispatches a single-argument callback by kind. Kind 0 pushes an edit category state into the
 * gender and category views. Kind 1 forwards a square item to a view holder's click listener. Any
 * other kind sets the sync manager's firstLoaded flag and ignores the argument.
 */
package com.elvalia.facelib.ui

import categories.EditCategoryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareViewHolder
import app.sync.SyncManager
import vh.FaceLibBinding

// kind selects which of the bundled callbacks this instance runs
class StateUpdateCallback(private val target: Any?, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                it as EditCategoryState
                (target as FaceLibBinding).run {
                    this.bottomActionView.setGender(it.gender)
                }
                (target as FaceLibBinding).categoryView.setData(it)
            }

            // If clickListener is null, this branch does nothing.
            1 -> (target as HorizontalSquareViewHolder).clickListener?.invoke(it as HorizontalSquareState.HorizontalSquareItem)

            else -> (target as SyncManager).firstLoaded = true
        }
    }
}
