/*
 * Applies a chosen palette color as a Color2 item. Only picks made by the user are logged to
 * analytics and pushed onto the undo list.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import app.palette.ColorItem
import com.elvalia.haircolorlib.data.photoprocess.AppliedItem

internal suspend fun HairColorLibFragmentViewModel.onColorSelectBody(
    colorItem: ColorItem,
    fromUser: Boolean
) {
    val colorApplied = AppliedItem.Color(colorId = colorItem.color.id)

    handleColorItem(colorApplied)

    if (fromUser) {
        Analytics.logEvent("hairLibColorClick", "colorId" to colorItem.color.id)

        addToUndoList(colorApplied)
    }
}
