/*
 * Builds the category list for the photo's selected gender, optionally narrowed to the requested
 * ids, and emits it to categoriesFlow.
 */
package com.elvalia.facelib.ui

import categories.CategoryItem
import categories.EditCategoryState
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.value
import com.elvalia.facelib.ui.edit.EditUiState
import app.datastore2.SoldeLia

/*
* Updates "categoriesFlow" based on the current SoldeLia.
* */
internal suspend fun FaceLibFragmentViewModel.updateCategoryState(
    soldeLia: SoldeLia,
    uiState: EditUiState,
) {
    val allowMainCategoryUsage = uiState.allowMainCategoryUsage
    val requestCategoryNames = request.mainCategories
    // Keeps categories whose gender list contains the selected gender. A null category list stays
    // null through both filters.
    val responseCategoryList = soldeLia.categories
        ?.filter { it.gender.contains(soldeLia.getSelectedGender()) }
        ?.let { categoryList ->
            categoryList
                .filter { category ->
                    if (requestCategoryNames.isNullOrEmpty()) {
                        true
                    } else {
                        requestCategoryNames.contains(category.categoryId)
                    }
                }
        }

    // Null categories emit a default EditCategoryState. An empty filtered list still emits the
    // gender and flag.
    categoriesFlow.emit(if (responseCategoryList == null) {
        EditCategoryState()
    } else {
        // MALE picks maleIcon and any other gender picks femaleIcon. A missing title becomes empty
        // text.
        EditCategoryState(
            categoryList = responseCategoryList.map { category ->
                CategoryItem(
                    id = category.categoryId,
                    iconUrl = if (soldeLia.getSelectedGender() == Gender.MALE) category.maleIcon else category.femaleIcon,
                    text = category.title.value() ?: ""
                )
            },
            selectedGender = soldeLia.getSelectedGender(),
            allowMainCategoryUsage = allowMainCategoryUsage
        )
    })
}
