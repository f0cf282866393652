/*
 * Reports the edit view's current selectedFaceId to the view model's onFaceSelect; the id is read
 * at call time.
 */
package com.elvalia.haircolorlib.ui

import ui.binding.EditScreenBinding
import callback.NoArgCallback

class OnFaceSelectedAction(
    private val fragment: HairColorLibFragment,
    private val binding: EditScreenBinding,
) : NoArgCallback<Unit> {

    override fun invoke() {
        fragment.viewModel.onFaceSelect(binding.editView.selectedFaceId)
    }
}
