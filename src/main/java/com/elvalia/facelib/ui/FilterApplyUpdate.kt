/*
 * Pushes the current appliedFilter onto appliedFilters and clears the selection, pending filter,
 * ids and reverted list.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

internal fun filterApplyUpdate(photo: SoldeLia): SoldeLia = photo.copy(
    pendingFilter = null,
    selectedFilterId = null,
    filterIds = emptySet(),
    appliedFilters = listOfNotNull(
        photo.appliedFilter
    ) + photo.appliedFilters,
    revertedFilters = emptyList(),
    appliedFilter = null
)
