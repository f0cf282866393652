/*
 * Checks stored results for any item that is uploaded but not successful before moving on. If
 * there is none, it continues the face swap on the main thread for the galbeRioRoop category, or
 * checks for an AI profile otherwise. If there is one, it shows a wait dialog whose button forces
 * a resend of in-progress items.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.ui.CustomAlertDialogData
import app.ui.CustomAlertDialog
import resources.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.checkAiAvatarContinueCoroutine(
    path: String,
    collection: String,
    usage_state: String,
    flowID: String
) {
    // Starts true, so an empty or missing results list counts as finished. A single
    // uploaded-but-unsuccessful item is enough to block.
    var isStorageFinished = true

    viewModel.storage.getAllResults().firstOrNull()?.forEach {
        if (!it.isSuccessful() && it.isUploaded()) {
            isStorageFinished = false
        }
    }

    if (isStorageFinished) {
        if (viewModel.resultCategory == "galbeRioRoop") {
            withContext(Dispatchers.Main) {
                continueGalbeRio(path, collection, usage_state, flowID)
            }
        } else {
            // Called on the caller's dispatcher, unlike continueGalbeRio, which is switched to
            // Main.
            checkAiProfileifExist(path, collection, usage_state, flowID)
        }
    } else {
        withContext(Dispatchers.Main) {
            // Any open dialog is dismissed and replaced, so shareDelegate holds only one dialog at
            // a time.
            shareDelegate?.dismiss()
            shareDelegate = null
            shareDelegate = CustomAlertDialog(requireContext())
            shareDelegate?.show(
                CustomAlertDialogData(
                    getString(StringRes.cosplaylib_were_creating_your_pack),
                    getString(StringRes.cosplaylib_wait_for_image_to_ready),
                    getString(StringRes.cosplaylib_daily_limit_btn),
                    null,
                    null
                ),
                {
                    // The button forces a retry and closes the dialog without continuing the flow.
                    viewModel.resendInProgressAutoRetryItemsForce()
                    // close dialog
                    shareDelegate?.dismiss()
                },
                null
            )
        }
    }
}

/** The promotion sheet's name for the check above. */
internal suspend fun ResultDetailFragmentAll.checkAiAvatarContinue(featureName: String?, collection: String?, usageState: String?, flowId: String?) =
    checkAiAvatarContinueCoroutine(featureName.orEmpty(), collection.orEmpty(), usageState.orEmpty(), flowId.orEmpty())

/** A face swap takes new photos, so the avatar flow starts afresh with the picked collection. */
internal fun ResultDetailFragmentAll.continueGalbeRio(path: String, collection: String, usageState: String, flowId: String) =
    openAiAvatar(path, collection, usageState, flowId)
