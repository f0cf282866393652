/*
 * Handles a tap on the 4K save button for the selected image. It reads the image URL and the
 * avatar entry at the same selected position, stores them as pending values on the view model, and
 * calls the suspend onSave4k in the view lifecycle scope.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Click listener for save 4K image button.
 * 
 * @param fragment The ResultDetailFragmentAll instance for accessing UI components and methods
 */
class Save4kClickListener(
    private val fragment: ResultDetailFragmentAll
) : View.OnClickListener {
    
    /**
     * Handle save 4K image button click.
     */
    override fun onClick(v: View) {
        // Get current image URL
        val imageUrl = fragment.imageAdapter?.images?.getOrNull(fragment.viewModel.selectedPosition)?.url
        // With no adapter, no images or an out-of-range position, nothing is stored or launched.
        if (imageUrl == null) return // Early return if no image URL
        
        // Get avatar ID and selected index of the current item
        val avatarId = fragment.viewModel.avatarList.getOrNull(fragment.viewModel.selectedPosition)?.avatarID
        // A missing avatar entry gives a null avatar id and a selected index of -1.
        val selectedIndex = fragment.viewModel.avatarList.getOrNull(fragment.viewModel.selectedPosition)?.selectedIndex ?: -1
        
        // Stored before the launch, so the view model holds the pending values while onSave4k
        // runs.
        fragment.viewModel.pendingImageUrl = imageUrl
        fragment.viewModel.pendingAvatarId = avatarId
        fragment.viewModel.pendingSelectedIndex = selectedIndex
        // The launch is cancelled if the view is destroyed before onSave4k finishes.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.onSave4k(
                imageUrl = imageUrl,
                avatarId = avatarId,
                selectedIndex = selectedIndex
            )
        }
    }
}
