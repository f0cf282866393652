package app.palette

/**
 * UI-friendly color item for palette display
 */
data class ColorItem(
    val color: PaletteColor,
    val isSelected: Boolean
)
