/*
 * Moves the first (newest) redo entry onto the undo list: redo [x, y] and undo [z] become redo [y]
 * and undo [z, x].
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

/**
 * redoList must be non-empty, since first() throws otherwise.
 */
internal val onRedoTransform: suspend (SoldeLia) -> SoldeLia =
    { soldeLia ->
        val lastItem = soldeLia.redoList.first()
        soldeLia.copy(
            redoList = soldeLia.redoList.drop(1),
            undoList = soldeLia.undoList + lastItem,
        )
    }
