/*
 * Returns a copy of a processing photo that marks the given filter as selected and records the
 * given variant under that filter's id in its selected-variant map.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia
import com.elvalia.facelib.util.copyAndMutate

internal class ProcessFilterVariantMapper(
    private val filterId: String,
    private val variantId: String
) {

    suspend operator fun invoke(photoProcess: SoldeLia): SoldeLia {
        return photoProcess.copy(
            selectedFilterId = filterId,
            selectedVariantMap = photoProcess.selectedVariantMap.copyAndMutate { map ->
                map[filterId] = variantId
            }
        )
    }
}
