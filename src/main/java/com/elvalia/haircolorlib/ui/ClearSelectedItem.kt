/*
 * Deselects the current filter by returning a photo copy with selectedFilterId set to null.
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

internal fun clearSelectedItem(photo: SoldeLia): SoldeLia {
    return photo.copy(selectedFilterId = null)
}
