/*
 * The hair-colour editor's own palette: the colours it paints into the hair mask on the device,
 * each with its id and "#RRGGBB" value.
 */
package palette

import app.palette.PaletteColor

object PaletteColors {
    val colors: List<PaletteColor> = listOf(
        PaletteColor("palette_black", "#1C1A1A"),
        PaletteColor("palette_dark_brown", "#3B2414"),
        PaletteColor("palette_chestnut", "#7B3F1D"),
        PaletteColor("palette_copper", "#B25A2B"),
        PaletteColor("palette_red", "#B0302A"),
        PaletteColor("palette_blonde", "#E6C673"),
        PaletteColor("palette_platinum", "#E8E4D8"),
        PaletteColor("palette_pink", "#E87AA4"),
        PaletteColor("palette_purple", "#7B4AB8"),
        PaletteColor("palette_blue", "#2F5FD0")
    )
}
