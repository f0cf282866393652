/*
 * The face editor's category list: the rows for the selected face's gender, that gender, and
 * whether the list is shown (only when the main categories may be used). categories mirrors the
 * catalogue the rows were made from.
 */
package categories

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData

data class EditCategoryState(
    val categoryList: List<CategoryItem> = emptyList(),
    val selectedGender: Gender? = null,
    val allowMainCategoryUsage: Boolean = true,
    val categories: List<V3CategoryData> = emptyList()
) {
    val items: List<CategoryItem> get() = categoryList

    val gender: Gender? get() = selectedGender

    val isListVisible: Boolean get() = allowMainCategoryUsage
}

/** One category row: its id, icon and title. */
data class CategoryItem(
    val id: String,
    val iconUrl: String?,
    val text: String
)
