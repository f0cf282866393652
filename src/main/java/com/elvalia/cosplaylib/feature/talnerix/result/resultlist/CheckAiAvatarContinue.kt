/*
 * Decides off the main thread whether the AI avatar flow may continue, using the first snapshot of
 * stored results. If none is pending it hands off to checkAiProfileifExist; otherwise it shows a
 * wait dialog. The dialog is kept in the fragment's downloadJob field, so a later call replaces it
 * rather than stacking another.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import cosplaylib.R
import app.ui.CustomAlertDialog
import dialog.CustomAlertDialogAction
import app.ui.CustomAlertDialogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ResultListFragment.checkAiAvatarContinueBody(collection: String?, usageState: String?, flowID: String?) = withContext(Dispatchers.IO) {

    // True unless some result was uploaded but has not succeeded yet
    val allImagesUploaded = viewModel.storage.getResultFlow().firstOrNull()?.all { cosplayResultEntity ->
        val hasUploaded = cosplayResultEntity.isSuccessful || cosplayResultEntity.isUploaded.not()
        // An entity blocks only when it is uploaded but not successful; for example, isUploaded
        // true with isSuccessful false makes the whole check false.
        hasUploaded
    } ?: true

    // No result is still pending
    if (allImagesUploaded) {
        // Falls back to aiAvatar when the view model has no category; this value and the flowID
        // parameter are both passed on.
        val flowId = viewModel.resultCategory ?: "aiAvatar"
        // This is launched rather than awaited, so this function returns before the profile check
        // runs, and the check is cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            checkAiProfileifExist(flowId, collection, usageState, flowID)
        }
    } else {
        // Some results are still pending, tell the user to wait
        withContext(Dispatchers.Main) {
            // Whatever downloadJob holds is dismissed and cleared before the new dialog takes its
            // place.
            downloadJob?.dismiss()
            downloadJob = null

            val dialog = CustomAlertDialog(requireContext())
            dialog.show(
                data = CustomAlertDialogData(
                    title = getString(R.string.cosplaylib_were_creating_your_pack),
                    subTitle = getString(R.string.cosplaylib_wait_for_image_to_ready),
                    positiveButton = getString(R.string.cosplaylib_daily_limit_btn),
                    null,
                    null,
                ),
                action = object : CustomAlertDialogAction {
                    override fun onPositiveClick() {
                        // Only the stored reference is cleared here.
                        downloadJob = null
                    }

                    override fun onNegativeClick() = Unit

                    override fun onDismiss() = Unit
                },
                null
            )
            downloadJob = dialog
        }
    }
}

/** The form the result list's click handlers call. */
internal suspend fun checkAiAvatarContinue(fragment: ResultListFragment, collection: String?, usageState: String?, flowID: String?) =
    fragment.checkAiAvatarContinueBody(collection, usageState, flowID)
