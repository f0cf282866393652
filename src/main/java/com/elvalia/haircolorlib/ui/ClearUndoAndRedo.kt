/*
 * Returns a copy of the photo with empty undo and redo lists.
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

internal fun SoldeLia.clearUndoAndRedo(): SoldeLia {
    return copy(
        undoList = emptyList(),
        redoList = emptyList()
    )
}
