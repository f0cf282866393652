/*
 * Performs one undo on a photo snapshot and returns the new copy.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

// Moves the newest applied filter (applied filters are newest-first) over to the reverted filters
suspend fun undoPhoto(soldeLia: SoldeLia): SoldeLia {
    val revertedFilters = soldeLia.revertedFilters
    val appliedFilters = soldeLia.appliedFilters
    val selectedFilter = appliedFilters.firstOrNull()
    // Applied [B, A] with reverted [C] gives applied [A] and reverted [C, B], so redo takes B,
    // the last one undone; an empty applied list leaves both lists unchanged.
    return soldeLia.copy(
        appliedFilters = appliedFilters.drop(1),
        revertedFilters = revertedFilters + listOfNotNull(selectedFilter)
    )
}
