/*
 * Performs one undo on a photo snapshot and returns the new copy.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

// Moves the last applied filter over to the reverted filters
suspend fun undoPhoto(soldeLia: SoldeLia): SoldeLia {
    val revertedFilters = soldeLia.revertedFilters
    val appliedFilters = soldeLia.appliedFilters
    val selectedFilter = appliedFilters.lastOrNull()
    // Applied [A, B] with reverted [C] gives applied [A] and reverted [B, C]; an empty applied
    // list leaves both lists unchanged.
    return soldeLia.copy(
        appliedFilters = appliedFilters.dropLast(1),
        revertedFilters = listOfNotNull(selectedFilter) + revertedFilters
    )
}
