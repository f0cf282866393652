/*
 * Turns one edit UI state and one processing photo into derived screen states. It first builds the
 * bottom action state (seekbar, undo/redo, compare, gender swap and selected gender) and emits it
 * to dialogStateFlow. It then sets progressFlow and changeFaceFlow, and finally launches
 * handleSoldeLia in viewModelScope, returning that Job. It is a suspend function because it
 * reads the tip flag and emits.
 */
package com.elvalia.haircolorlib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.haircolorlib.ui.edit.EditUiState
import com.elvalia.haircolorlib.ui.views.bottomaction.genderswap.GenderSwapEvent
import com.elvalia.haircolorlib.ui.views.bottomaction.states.CompareState
import com.elvalia.haircolorlib.ui.views.toolbar.ChangeFaceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import soldelia.SoldeLia
import progress.ProgressState
import app.state.SeekbarState
import app.state.UndoRedoState
import app.ui.touch.BottomActionState

internal suspend fun HairColorLibFragmentViewModel.createUiEvents2(
    editUiState: EditUiState,
    soldeLia: SoldeLia
): Job {

    /**
     * undoRedo button state
     */
    val undoRedoState = UndoRedoState(
        soldeLia.undoList.isNotEmpty(),
        soldeLia.redoList.isNotEmpty(),
        editUiState.isFilterSelection()
    )
    /**
     * gender swap event
     */
    val genderSwapEvent = when {
        // Branches are tried top to bottom. The button shows only when a state is set, the palette
        // filter is not selected, both undo and redo lists are empty and filter selection is
        // active.
        editUiState.state == null -> {
            GenderSwapEvent.Hidden
        }
        soldeLia.selectedFilterId == "hair_palette" -> {
            GenderSwapEvent.Hidden
        }
        soldeLia.undoList.isNotEmpty() -> {
            GenderSwapEvent.Hidden
        }
        soldeLia.redoList.isNotEmpty() -> {
            GenderSwapEvent.Hidden
        }
        !editUiState.isFilterSelection() -> {
            GenderSwapEvent.Hidden
        }
        else -> {
            // Only the flag's first value is read. Once the tip has been shown, the button appears
            // without it.
            if (genderSwapSource.isTipShowed.first())
                GenderSwapEvent.ShowWithoutTip
            else
                GenderSwapEvent.ShowWithTip
        }
    }

    val selectedGender = soldeLia.getSelectedGender()

    val extraUiState = editUiState.process
    val selectedHairColor = soldeLia.selectedFilterId
    val compareState =
        when {
            // A running process or a missing state hides compare before the selected filter is
            // checked. With no filter selected the button is passive, not hidden.
            extraUiState != null -> {
                CompareState.Hidden
            }
            editUiState.state == null -> {
                CompareState.Hidden
            }
            editUiState.state == EditUiState.State.FaceSelection -> {
                CompareState.Hidden
            }
            selectedHairColor == null -> {
                CompareState.Passive
            }
            else -> {
                CompareState.Active
            }
        }

    val bottomActionState = BottomActionState(
        SeekbarState(
            selectedHairColor == "hair_palette"
        ),
        undoRedoState,
        compareState,
        genderSwapEvent,
        selectedGender
    )
    dialogStateFlow.emit(bottomActionState)

    /**
     * progress and change face view visibility state
     */
    val changeFaceEvent = when {
        soldeLia.faceDetails == null -> {
            ChangeFaceState.Hidden
        }
        // The elvis operator binds tighter than <, so this reads (size ?: 0) < 2. A single
        // detected face hides the control, and so does an empty list.
        soldeLia.faceDetails?.size ?: 0 < 2 -> {
            ChangeFaceState.Hidden
        }
        // Example: with three faces in FaceSelection the state is On. With three faces, filter
        // selection and the palette filter it is Disabled.
        editUiState.state == EditUiState.State.FaceSelection -> {
            ChangeFaceState.On
        }
        selectedHairColor == "hair_palette" -> {
            ChangeFaceState.Disabled
        }
        editUiState.isFilterSelection() -> {
            ChangeFaceState.Off
        }
        else -> {
            ChangeFaceState.Hidden
        }
    }

    val state = editUiState.state

    // Example: no process, a state set, no saved filters and no selected filter give
    // showBeforeAfterButton false. Compare is disabled only while a state and a process exist
    // together.
    val progressState = ProgressState(
        showBeforeAfterButton = (extraUiState == null) &&
                (state != null) &&
                (soldeLia.savedFilters.isNotEmpty() || selectedHairColor != null),
        compareButtonEnabled = !((state != null) && (extraUiState != null)),
        changeFaceState = changeFaceEvent
    )

    progressFlow.value = progressState
    changeFaceFlow.value = changeFaceEvent

    // The caller can cancel the photo handling started here through this Job.
    return viewModelScope.launch {
        handleSoldeLia(soldeLia)
    }
}
