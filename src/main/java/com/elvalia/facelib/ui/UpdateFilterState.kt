/*
 * Turns the selected category's filters into EditFilterData rows and emits them to filtersFlow,
 * together with the main-category flag.
 */
package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.value
import com.elvalia.facelib.ui.edit.EditUiState
import app.ui.filter.EditFilterData
import app.ui.filter.EditFilterDataState
import app.datastore2.SoldeLia

/*
* Updates "filtersFlow" based on the current SoldeLia object.
* */
internal suspend fun FaceLibFragmentViewModel.updateFilterState(
    soldeLia: SoldeLia,
    uiState: EditUiState,
) {
    val allowMainCategoryUsage = uiState.allowMainCategoryUsage
    // The list below stays null only when this is null.
    val responseFilterList = soldeLia.getFiltersForSelectedCategory()

    // The variant picker shows only when there are two or more variants. A variant saved in
    // selectedVariantMap wins; otherwise the one at selectedIndex is used. isSelected is true only
    // for the filter matching selectedFilterId.
    val list = responseFilterList
        ?.map { filter ->
            EditFilterData(
                id = filter.id,
                name = filter.translations.value() ?: "",
                icon = if (soldeLia.getSelectedGender() == Gender.MALE) filter.maleIcon else filter.femaleIcon,
                isVariantBadgeVisible = filter.variants.size > 1,
                selectedVariantId = soldeLia.selectedVariantMap[filter.id] ?: filter.variants.get(
                    filter.selectedIndex
                ),
                isPro = filter.type == FilterType.Pro,
                isSelected = filter.id == soldeLia.selectedFilterId
            )
        }

    // A null list becomes empty, so filtersFlow always receives a state.
    val filterState = EditFilterDataState(
        editFilterDataList = list ?: emptyList(),
        allowMainCategoryUsage = allowMainCategoryUsage,
    )

    filtersFlow.emit(filterState)
}
