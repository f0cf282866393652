/*
 * Moves the last redo entry onto the undo list: redo [x, y] and undo [z] become redo [x] and undo
 * [z, y].
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

/**
 * redoList must be non-empty, since last() throws otherwise.
 */
internal val onRedoTransform: suspend (SoldeLia) -> SoldeLia =
    { soldeLia ->
        val lastItem = soldeLia.redoList.last()
        soldeLia.copy(
            redoList = soldeLia.redoList.dropLast(1),
            undoList = soldeLia.undoList + lastItem,
        )
    }
