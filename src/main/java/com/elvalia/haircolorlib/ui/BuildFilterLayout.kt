/*
 * Flattens the photo's hair color categories into one list of tab headers, color icons and
 * dividers, plus each category's start offset. Colors follow the selected gender, a palette entry
 * leads the first category when a mask exists, and the result is published to filterListFlow.
 */
package com.elvalia.haircolorlib.ui

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.value
import filter.CategoryTab
import filter.FilterItem
import filter.FilterLayoutData
import resources.Drawable2
import haircolors.HairColorOption
import soldelia.SoldeLia

internal fun HairColorLibFragmentViewModel.buildFilterLayout(photo: SoldeLia) {
    val categoryIndexList = mutableListOf<Int>()
    val filterItemList = mutableListOf<FilterItem>()
    val categoryList = mutableListOf<CategoryTab>()
    // When categories is null, all three lists stay empty and an empty layout is still published.
    photo.categories?.let { categories ->
        val items = mutableListOf<List<HairColorOption>>()
        categories.forEach { category ->
            categoryList.add(CategoryTab(category.id, category.translations.value() ?: category.name))
            items.add(
                when (photo.getSelectedGender()) {
                    Gender.MALE -> category.maleColors
                    else -> category.femaleColors
                }
            )
        }

        val gender = photo.getSelectedGender()
        val packId = photo.selectedFilterId

        items.forEachIndexed { index, colorList ->
            categoryIndexList.add(filterItemList.size)
            // The palette is offered only in the first category and only with a usable mask; it
            // shows as selected when selectedFilterId is hair_palette.
            if (index == 0 && photo.hairMaskExists) {
                val palette = when (gender) {
                    Gender.MALE -> Drawable2.haircolorlib_palette_male
                    else -> Drawable2.haircolorlib_palette_female
                }
                filterItemList.add(
                    FilterItem.Palette(
                        icon = palette,
                        isSelected = packId == "hair_palette"
                    )
                )
            }

            filterItemList.addAll(colorList.map {
                FilterItem.Icon(it.id, it.translations.value() ?: it.name, it.icon, it.type == "pro", it.id == packId)
            })
            // The divider gets the number of categories seen so far, for example "1" after the
            // first.
            filterItemList.add(FilterItem.Divider(categoryIndexList.size.toString()))
        }
    }

    // Removing last separator between groups
    if (filterItemList.isNotEmpty()) {
        filterItemList.removeLast()
    }

    filterListFlow.value = FilterLayoutData(
        categoryList,
        filterItemList,
        categoryIndexList,
    )
}
