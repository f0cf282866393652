/*
 * Returns a copy of the photo with only the selected category replaced.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

internal fun onCategorySelect2(categoryId: String, it: SoldeLia): SoldeLia {
    return it.copy(
        selectedCategory = categoryId
    )
}
