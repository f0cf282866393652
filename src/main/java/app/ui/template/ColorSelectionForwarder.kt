/*
 * Passes a picked ColorItem on to the layout's onColorClicked callback, doing nothing while that
 * callback is null.
 */
package app.ui.template

import com.elvalia.haircolorlib.ui.views.palette.colors.ColorSelectionLayout
import app.palette.ColorItem

class ColorSelectionForwarder(private val colorSelectionLayout: ColorSelectionLayout) : (ColorItem) -> Unit {
    override fun invoke(colorItem: ColorItem) {
        colorSelectionLayout.onColorClicked.also {
            it?.invoke(colorItem)
        }
    }
}
