/*
 * Returns a copy of the configured photo whose selected category is the open type's category id.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

suspend fun FaceLibFragmentViewModel.applyCategoryOpenType(
    configuredPhoto: SoldeLia,
    categoryOpenType: FacelibOpenType.Category
): SoldeLia {
    return configuredPhoto.copy(
        selectedCategory = categoryOpenType.categoryId
    )
}
