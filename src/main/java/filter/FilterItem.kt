/*
 * Sealed set of rows a filter list can show, each with an id. A row is a divider, an icon with a
 * string image source and a pro flag, or a palette.
 */
package filter

import haircolorlib.R

sealed class FilterItem(open val id: String) {

    data class Divider(override val id: String) : FilterItem(id)

    data class Icon(
        override val id: String,
        val name: String,
        val icon: String,
        val isPro: Boolean,
        val isSelected: Boolean
    ) : FilterItem(id)

    /**
     * Palettes default to a fixed id and a string-resource name, and their icon is a resource id.
     */
    data class Palette(
        override val id: String = "hair_palette",
        val name: Int = R.string.haircolorlib_palette,
        val icon: Int,
        val isSelected: Boolean
    ) : FilterItem(id)
}
