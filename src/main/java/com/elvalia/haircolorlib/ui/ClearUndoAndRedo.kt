/*
 * Returns a copy of the photo with empty undo and redo lists.
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

private fun SoldeLia.clearUndoAndRedo(): SoldeLia {
    return copy(
        undoList = emptyList(),
        redoList = emptyList()
    )
}
