/*
 * Consumes the save-or-share state produced for the result bitmap. On success with share set, it
 * builds a share intent for the edited image, using a localized message that embeds the app
 * identifier. On a plain save, it sets the saved-to-photos snackbar text and may launch the rate
 * dialog. Failure and other states do nothing. After either success path, the view model's save
 * status is set back to Idle.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import app.share2.SaveState
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.share.share.ShareItem
import kotlinx.coroutines.launch
import app.events.RateDialogHelper
import sharing.ShareIntentFactory

/**
 * Callback for handling bitmap save/share results.
 * 
 * Handles the result of saving bitmaps to storage or sharing them.
 * Displays user feedback and manages app rating prompts.
 * 
 * @param fragment The ResultDetailFragmentAll instance for accessing UI components and methods
 */
class ShareResultCallback(
    private val fragment: ResultDetailFragmentAll
) : (SaveState) -> Unit {
    
    /**
     * Handle bitmap save/share result.
     */
    override fun invoke(saveType: SaveState) {
        when (saveType) {
            is SaveState.Success -> {
                // share chooses the sharing path; false means the image was only saved.
                if (saveType.share) {
                    val shareFactory = ShareIntentFactory
                    val shareItem = ShareItem.GENERAL
                    // With no activity, the fragment is not attached and no intent is built.
                    fragment.activity?.let { activity ->
                        val shareMessage = fragment.getString(R.string.cosplaylib_share_image, fragment.getString(R.string.cosplaylib_app_identifier))
                        // The intent targets the saved edited image path with the generic image
                        // MIME type.
                        val shareIntent = shareFactory.create(
                            activity = activity,
                            editedImagePath = saveType.editedImagePath,
                            shareItem = shareItem,
                            shareText = shareMessage,
                            mimeType = "image/*",
                        )
                        // the share target is read but not used further
                        shareIntent.shareItem.ordinal
                    }
                } else {
                    // binding is null once the view is gone, so the text is set only while the
                    // view exists.
                    fragment.binding?.snackbar?.setText(fragment.requireContext().getString(R.string.cosplaylib_saved_to_photos))
                    
                    // The rate dialog is considered only while the root layout exists.
                    fragment.binding?.rootLayout?.let {
                        // requireActivity throws when detached; the catch drops that and any
                        // helper error, so no dialog is shown.
                        try {
                            if (RateDialogHelper.shouldShowRateDialog(fragment.requireActivity().applicationContext)) {
                                fragment.lifecycleScope.launch {
                                    fragment.showRateDialogAfterDelay()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                
                // Reached after both success paths, including when no activity was available for
                // sharing.
                fragment.bitmapViewModel.state.value = SaveState.Idle
            }
            
            is SaveState.Failure -> {
            }

            else -> {
            }
        }
    }
}
