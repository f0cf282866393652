/*
 * Commits the latest undo entry to savedFilters when it is a Filter, then empties both undo and
 * redo history.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import soldelia.SoldeLia

internal fun SoldeLia.confirmFaceFilters(): SoldeLia {
    return copy(
        savedFilters = savedFilters + listOfNotNull(undoList.lastOrNull() as? AppliedItem.Filter),
        undoList = emptyList(),
        redoList = emptyList()
    )
}
