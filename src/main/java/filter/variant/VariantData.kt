package filter.variant

/**
 * Display state of a single variant item.
 *
 * @property id variant id.
 * @property text shown text.
 * @property isApplied whether the variant is applied.
 * @property isSelected whether the variant is selected.
 */
data class VariantData(
    val id: String,
    val text: String,
    val isApplied: Boolean,
    val isSelected: Boolean
) {
    override fun hashCode(): Int {
        var result = isApplied.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isSelected.hashCode()
        return 31 * result + text.hashCode()
    }

    override fun toString(): String =
        "VariantData(isApplied=$isApplied" + "" + "$id, isSelected=$isSelected, text=$text)"
}
