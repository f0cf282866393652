/*
 * Sends selectedFaceId from the edit view to the view model's onFaceSelect, reading it again on
 * every invocation.
 */
package com.elvalia.haircolorlib.ui

import ui.binding.EditScreenBinding
import callback.NoArgCallback

class OnFaceSelectedWatcher(
    private val fragment: HairColorLibFragment,
    private val binding: EditScreenBinding,
) : NoArgCallback<Unit> {

    override fun invoke() {
        fragment.viewModel.onFaceSelect(binding.editView.selectedFaceId)
    }
}
