package app.palette

/**
 * Internal color representation for palette
 */
data class PaletteColor(
    val id: String,    
    val hex: String    
)
