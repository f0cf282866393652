/*
 * Immutable toolbar settings; by default save is disabled, back is hidden, and change-face is
 * hidden.
 */
package app.editor

import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState

data class EditToolbarState(
    val isSaveEnabled: Boolean = false,
    val isBackVisible: Boolean = false,
    val changeFaceState: ChangeFaceState = ChangeFaceState.HIDDEN
)
