/*
 * Builds a data-store transform that changes only the photo's selected filter id.
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

internal fun filterUpdate(filterId: String): suspend (SoldeLia) -> SoldeLia = { current ->
    current.copy(
        selectedFilterId = filterId
    )
}
