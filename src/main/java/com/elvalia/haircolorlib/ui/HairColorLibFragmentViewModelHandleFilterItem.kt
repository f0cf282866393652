/*
 * Builds a suspend step that returns a copy of the photo with the filter item's filterId selected.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import soldelia.SoldeLia

private fun handleFilterItem(filterItem: AppliedItem.Filter): suspend (SoldeLia) -> SoldeLia = {
    it.copy(selectedFilterId = filterItem.filterId)
}
