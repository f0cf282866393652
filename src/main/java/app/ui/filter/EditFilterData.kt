package app.ui.filter

/**
 * Immutable model for one filter row, compared by value when diffing.
 */
data class EditFilterData(
    val id: String,
    val name: String,
    val icon: String?,
    val isVariantBadgeVisible: Boolean,
    val selectedVariantId: String,
    val isPro: Boolean,
    val isSelected: Boolean
)
