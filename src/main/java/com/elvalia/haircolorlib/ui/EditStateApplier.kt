/*
 * Applies a BottomActionState to the bottom action view, then shows or hides the color selection
 * according to the state's colorSelect visibility flag.
 */
package com.elvalia.haircolorlib.ui

import ui.binding.EditScreenBinding
import app.ui.touch.BottomActionState
import callback.OneArgCallback

class EditStateApplier constructor(
    private val binding: EditScreenBinding,
) : OneArgCallback<Any, Unit> {

    override fun invoke(p1: Any) {
        val bottomActionState = p1 as BottomActionState

        binding.bottomAction.setState(bottomActionState)
        binding.colorSelection.setVisible(bottomActionState.colorSelect.isVisible)
    }
}
