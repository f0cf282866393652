/*
 * Forwards a picked palette color to the view model: the Any argument is cast to ColorItem and
 * passed to onColorSelect with true.
 */
package com.elvalia.haircolorlib.ui

import app.palette.ColorItem
import callback.OneArgCallback

class OnColorSelectedAction(
    private val fragment: HairColorLibFragment,
) : OneArgCallback<Any, Unit> {

    override fun invoke(p1: Any) {
        val colorItem = p1 as ColorItem

        fragment.viewModel.onColorSelect(colorItem, true)
    }
}
