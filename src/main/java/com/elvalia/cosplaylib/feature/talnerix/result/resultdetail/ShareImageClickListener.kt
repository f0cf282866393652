/*
 * Handles a tap on share for the image at the view model's selected position. It records the URL
 * as the pending share target and clears any pending save. When a paywall is required it sends the
 * user to the unlock screen with an export-share request; otherwise it shares the image in the
 * background.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import com.elvalia.cosplaylib.paywall.data.PaywallData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click listener for share image buttons.
 * 
 * @param fragment The ResultDetailFragmentAll instance for accessing UI components and methods
 */
class ShareImageClickListener(
    private val fragment: ResultDetailFragmentAll
) : View.OnClickListener {
    
    /**
     * Handle share image button click.
     */
    override fun onClick(v: View) {
        // Get current image URL
        val imageUrl = fragment.imageAdapter?.images?.getOrNull(fragment.viewModel.selectedPosition)?.url
            ?: return // Early return if no image URL
        
        // Exactly one of the share and save URLs is set, so the two export targets never both hold
        // a value.
        fragment.viewModel.shareImageUrl = imageUrl
        fragment.viewModel.saveImageUrl = null
        
        if (fragment.viewModel.isPaywallRequired) {
            // The request and source ids are copied from the view model into the paywall data.
            val paywallData = PaywallData(null, null, "exportShare", null, fragment.viewModel.paywallRequestId, fragment.viewModel.paywallSourceId)
            val action = ActionAiavatarShareToUnlock(paywallData)
            fragment.activityListener?.navigate(action, null)
        } else {
            // The share runs in a new scope on IO; shareImage itself also switches to IO and
            // catches its errors.
            CoroutineScope(Dispatchers.IO).launch {
                fragment.run {
                    shareImage(imageUrl)
                }
            }
        }
    }
}
