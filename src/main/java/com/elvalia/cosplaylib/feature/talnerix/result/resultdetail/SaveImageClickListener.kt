/*
 * Handles a tap on save for the image at the view model's selected position. It records the URL as
 * the pending save target and clears any pending share. When a paywall is required it opens the
 * unlock screen with an export-save request; otherwise it saves the image in the background.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import com.elvalia.cosplaylib.paywall.data.PaywallData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click listener for save image buttons.
 * 
 * @param fragment The ResultDetailFragmentAll instance for accessing UI components and methods
 */
class SaveImageClickListener(
    private val fragment: ResultDetailFragmentAll
) : View.OnClickListener {
    
    /**
     * Handle save image button click.
     */
    override fun onClick(v: View) {
        // Get current image URL
        val imageUrl = fragment.imageAdapter?.images?.getOrNull(fragment.viewModel.selectedPosition)?.url
            ?: return // Early return if no image URL
        
        // Exactly one of the share and save URLs is set, so the two export targets never both hold
        // a value.
        fragment.viewModel.shareImageUrl = null
        fragment.viewModel.saveImageUrl = imageUrl
        
        if (fragment.viewModel.isPaywallRequired) {
            // Same unlock action as sharing; only the export-save tag differs.
            val paywallData = PaywallData(null, null, "exportSave", null, fragment.viewModel.paywallRequestId, fragment.viewModel.paywallSourceId)
            val action = ActionAiavatarShareToUnlock(paywallData)
            fragment.activityListener?.navigate(action, null)
        } else {
            // The save runs in a new scope on the IO dispatcher and is not tied to the fragment's
            // lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                fragment.run {
                    saveImage(imageUrl)
                }
            }
        }
    }
}
