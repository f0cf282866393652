/*
 * Builds a suspend step that returns a copy of the photo with the colour item's filterId selected.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import soldelia.SoldeLia

private fun handleColorItem(colorItem: AppliedItem.Color): suspend (SoldeLia) -> SoldeLia = {
    it.copy(selectedFilterId = colorItem.filterId)
}
