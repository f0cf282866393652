package app.ui.filter

/**
 * Filter rows to display, plus a main-category usage flag that defaults to true.
 */
data class EditFilterDataState(
    val editFilterDataList: List<EditFilterData> = emptyList(),
    val allowMainCategoryUsage: Boolean = true
)
