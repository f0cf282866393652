/*
 * Returns an updated SoldeLia for a filter open type, taking the category from the open
 * type and storing the selected face's detected gender in selectedGenders under that face's id.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.util.copyAndMutate
import app.datastore2.SoldeLia

internal fun handleFilterOpenType3(
    soldeLia: SoldeLia,
    openType: FacelibOpenType.Filter
): SoldeLia {
    // Both values must already be set; the !! operators throw if no face is selected or no face
    // details exist.
    val selectedFaceId = soldeLia.selectedFaceId!!
    val faceDetails = soldeLia.faceDetails!!

    return soldeLia.copy(
        selectedCategory = openType.categoryId,
        selectedGenders = soldeLia.selectedGenders.copyAndMutate { genders ->
            // first throws if no detail matches the selected face id, and !! if that face has no
            // detected gender.
            val faceDetail = faceDetails.first { it.faceId == selectedFaceId }
            genders[selectedFaceId] = faceDetail.gender!!
        },
    )
}
