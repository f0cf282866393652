/*
 * Returns a copy of the photo state with no filter selected.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

internal fun clearSelectedFilter(dataStore: SoldeLia): SoldeLia {
    return dataStore.copy(selectedFilterId = null)
}
