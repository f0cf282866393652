/*
 * The hair-colour editor's toolbar: whether save is offered (an edit exists and nothing runs),
 * whether back is enabled (nothing runs) and the change-face control. The toolbar reads the first
 * two as isSaveEnabled and isBackEnabled.
 */
package progress

import com.elvalia.haircolorlib.ui.views.toolbar.ChangeFaceState

data class ProgressState(
    val showBeforeAfterButton: Boolean = false,
    val compareButtonEnabled: Boolean = true,
    val changeFaceState: ChangeFaceState = ChangeFaceState.Hidden
) {
    val isSaveEnabled: Boolean get() = showBeforeAfterButton

    val isBackEnabled: Boolean get() = compareButtonEnabled
}
