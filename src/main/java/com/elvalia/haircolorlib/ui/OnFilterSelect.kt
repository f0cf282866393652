/*
 * Handles a filter tap. Tapping the stored filter again deselects it, and dividers are ignored.
 * Icons go to processFilter. Palettes are saved to dataStore, then the selected color is applied
 * while the process state is Preparing, and that state is cleared after the undo entry and preview
 * refresh.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import app.palette.ColorItem
import com.elvalia.haircolorlib.data.photoprocess.AppliedItem
import com.elvalia.haircolorlib.ui.edit.EditUiState
import filter.FilterItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

suspend fun HairColorLibFragmentViewModel.onFilterSelectBody(
    filterItem: FilterItem,
) {
    // Selecting the filter that is already applied
    if (dataStore.data.first().selectedFilterId == filterItem.id) {
        addDeselectAndReturn()
        return
    } else when (filterItem) {
        is FilterItem.Divider -> return
        is FilterItem.Icon -> {
            processFilter(filterItem.id)
            return
        }
        is FilterItem.Palette -> {
            dataStore.updateData(filterSelectUpdate(filterItem))
        }
    }

    @Suppress("LocalVariableName")
    val _uiStateFlow = uiStateFlow
    // Retries until compareAndSet succeeds, so a concurrent uiStateFlow update is not overwritten;
    // only process changes.
    while (true) {
        val prev = _uiStateFlow.value
        val next = prev.copy(
            process = EditUiState.Process.Loading.Preparing,
        )
        if (_uiStateFlow.compareAndSet(prev, next)) break
    }

    val recyclerItems = colorList.value.colors

    // Falls back to the last color when none is selected; last() throws on an empty list.
    val colorItem = recyclerItems.firstOrNull { it.isSelected }
        ?: recyclerItems.last()

    applyColor(colorItem.color.hex)

    @Suppress("UNCHECKED_CAST")
    updateColorList(colorItem, recyclerItems as ArrayList<ColorItem>)

    Analytics.logEvent(
        "hairLibColorClick", arrayOf(
            "colorId" to colorItem.color.id,
        )
    )

    // Preparing stays set for at least 2.5 seconds, since it is cleared only after this wait.
    delay(2500)

    addToUndoList(AppliedItem.Color(colorId = colorItem.color.id))
    refreshPreviewBitmap()

    @Suppress("LocalVariableName")
    val _uiStateFlow2 = uiStateFlow
    // Same retry loop, clearing process once undo and preview are done.
    while (true) {
        val prev = _uiStateFlow2.value
        val next = prev.copy(process = null)
        if (_uiStateFlow2.compareAndSet(prev, next)) break
    }
}
