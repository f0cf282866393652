/*
 * Handles a save click by showing the toolbar's save loader and then running
 * fragment.onSaveClicked inside a coroutine.
 */
package com.elvalia.haircolorlib.ui

import androidx.lifecycle.lifecycleScope
import ui.binding.EditScreenBinding
import callback.NoArgCallback
import kotlinx.coroutines.launch

class OnSaveClickedAction(
    private val fragment: HairColorLibFragment,
    private val binding: EditScreenBinding,
) : NoArgCallback<Unit> {

    override fun invoke() {
        binding.editToolbar.setVisibilityOfSaveLoading(true)
        // The loader is set first so it shows before saving starts, and viewLifecycleOwner's scope
        // cancels the work when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.onSaveClicked(binding.editView)
        }
    }
}
