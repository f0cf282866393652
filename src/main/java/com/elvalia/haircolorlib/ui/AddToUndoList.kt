/*
 * Appends an applied item to the undo history and empties the redo list, so a new edit ends any
 * redo path.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import soldelia.SoldeLia

internal fun addToUndoList(item: AppliedItem, photo: SoldeLia): SoldeLia {
    return photo.copy(
        undoList = photo.undoList + item,
        redoList = listOf()
    )
}
