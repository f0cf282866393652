/*
 * Wraps a list of ColorItem values; data class equality compares the lists.
 */
package app.ui.template

import app.palette.ColorItem

data class ColorLayoutData(
    val colors: List<ColorItem>
)
