/*
 * Copies the selected palette's id4 into colorId. Any FilterItem that is not a Palette throws
 * ClassCastException.
 */
package com.elvalia.haircolorlib.ui

import filter.FilterItem
import soldelia.SoldeLia

internal fun onFilterSelectTransform(filterItem: FilterItem, procPhoto:SoldeLia):SoldeLia{
    val palette = filterItem as FilterItem.Palette
    return procPhoto.copy(colorId = palette.id4)
}
