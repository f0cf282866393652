/*
 * Derives the undo/redo, toolbar, gender-swap, face-change and variant-list UI state from one
 * EditUiState and SoldeLia, and writes each result into a flow on the view model. Every
 * flow except the variant list is set before any coroutine starts, though the gender-swap branch
 * may suspend first to read the tip setting. The returned Job runs the two event-building steps
 * and the variant-list build as sibling child coroutines in viewModelScope, so cancelling it stops
 * all three.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import app.datastore2.SoldeLia
import app.editor.EditToolbarState
import click.UndoRedoState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import filter.variant.VariantData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun FaceLibFragmentViewModel.collectUiEvents(
    state: EditUiState,
    soldeLia: SoldeLia
): Job {
    // Undo needs at least one applied filter and redo at least one reverted filter; clicks are
    // enabled only during category selection.
    dialogStateFlow.value = UndoRedoState(
        soldeLia.appliedFilters.isNotEmpty(),
        soldeLia.revertedFilters.isNotEmpty(),
        state.isCategorySelection()
    )

    progressFlow.value = EditToolbarState(
        isSaveEnabled = state.process == null && (soldeLia.appliedFilter != null
            || soldeLia.appliedFilters.isNotEmpty()
            || soldeLia.savedFilters.isNotEmpty()),
        isBackVisible = !state.isFilterSelection() || !state.allowMainCategoryUsage,
        changeFaceState = when {
            // Face switching is hidden unless at least two faces were found; the first matching
            // branch wins, so with two faces during category selection the state is PASSIVE even
            // if face selection also holds.
            soldeLia.faceDetails == null -> ChangeFaceState.HIDDEN

            soldeLia.faceDetails!!.size < 2 -> ChangeFaceState.HIDDEN

            state.isCategorySelection() -> ChangeFaceState.PASSIVE

            state.process == EditUiState.Process.Confirmation.FaceChange -> {
                ChangeFaceState.PASSIVE
            }

            state.isFaceSelection() -> ChangeFaceState.ACTIVE

            !state.allowMainCategoryUsage -> ChangeFaceState.PASSIVE

            else -> ChangeFaceState.HIDDEN
        }
    )

    // A pending filter selection, any filter history or face selection hides the gender-swap entry
    // before the open type is checked.
    genderSwapEventFlow.value = if (
        state.state == null ||
        soldeLia.selectedFilterId != null ||
        soldeLia.appliedFilters.isNotEmpty() ||
        soldeLia.revertedFilters.isNotEmpty() ||
        state.isFaceSelection()
    ) {
        GenderSwapEvent.HIDE
    } else {
        // This result tells whether the category panel was reached from the gender-swap button; if
        // it was, the button is hidden as well.
        when (request.openType) {
            is FacelibOpenType.Category -> {
                state.isFaceSelection() && state.allowMainCategoryUsage
            }

            FacelibOpenType.Default -> {
                !state.isCategorySelection() && state.allowMainCategoryUsage
            }

            is FacelibOpenType.Filter -> state.allowMainCategoryUsage
        }.let { isCategoryOpenedFromGenderSwapCategoryButton ->
            if (isCategoryOpenedFromGenderSwapCategoryButton) {
                GenderSwapEvent.HIDE
            } else {
                // Suspends until the tip setting emits its first value, so the function cannot
                // return before that read finishes.
                val isTipShowed = userSettings.value.isTipShowed().first()

                if (isTipShowed) {
                    GenderSwapEvent.SHOW_WITHOUT_TIP
                } else {
                    GenderSwapEvent.SHOW_WITH_TIP
                }
            }
        }
    }
    // Uses the same rules as the toolbar's changeFaceState, published on its own flow.
    changeFaceStateFlow.value = when {
        soldeLia.faceDetails == null -> ChangeFaceState.HIDDEN

        soldeLia.faceDetails!!.size < 2 -> ChangeFaceState.HIDDEN

        state.isCategorySelection() -> ChangeFaceState.PASSIVE

        state.process == EditUiState.Process.Confirmation.FaceChange -> {
            ChangeFaceState.PASSIVE
        }

        state.isFaceSelection() -> ChangeFaceState.ACTIVE

        !state.allowMainCategoryUsage -> ChangeFaceState.PASSIVE

        else -> ChangeFaceState.HIDDEN
    }

    return viewModelScope.launch {
        launch {
            createUiEventsStepOne(soldeLia, state)
        }
        launch {
            createUiEventsStepTwo(soldeLia, state)
        }

        launch {
            // Becomes an empty list when the category, the selected filter or its variants are
            // missing.
            facesFlow.value = soldeLia.getFiltersForSelectedCategory()
                ?.find { it.id == soldeLia.selectedFilterId }
                ?.variants
                ?.let { variants ->
                    val totalValue = variants.size

                    // Variants are listed in reverse and labelled in descending order: for
                    // variants a, b, c the list is c "3", b "2", a "1", so each label keeps its
                    // 1-based position in the original order.
                    variants.reversed().mapIndexed { index, variant ->
                        VariantData(
                            id = variant,
                            text = "${(totalValue - index)}",
                            isSelected = soldeLia.selectedVariantMap[soldeLia.selectedFilterId] == variant,
                            isApplied = soldeLia.appliedFilter?.variantId == variant
                        )
                    }
                }
                .orEmpty()
        }
    }
}
