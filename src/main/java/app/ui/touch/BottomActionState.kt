/*
 * The hair-colour editor's bottom bar: the mask-strength slider (shown with the palette, which the
 * colour list also follows), undo and redo, compare, the gender switch and the selected gender.
 */
package app.ui.touch

import app.state.SeekbarState
import app.state.UndoRedoState
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.haircolorlib.ui.views.bottomaction.genderswap.GenderSwapEvent
import com.elvalia.haircolorlib.ui.views.bottomaction.states.CompareState

data class BottomActionState(
    val seekbarState: SeekbarState,
    val undoRedoState: UndoRedoState,
    val compareState: CompareState,
    val genderEvent: GenderSwapEvent,
    val gender: Gender?
) {
    /** The colour list shows while the slider does (the palette is picked). */
    val colorSelect: ColorSelect get() = ColorSelect(seekbarState.visible)

    class ColorSelect(val isVisible: Boolean)

    companion object {
        val NONE = BottomActionState(
            SeekbarState(false), UndoRedoState(), CompareState.Hidden, GenderSwapEvent.Hidden, null
        )
    }
}
