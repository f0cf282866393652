/*
 * Handles a choice in the profile bottom sheet for one result, using the result id, image path,
 * avatar name, gender, prompt and entity given at construction. An id of "1" is treated as all
 * profiles. Analytics record whether a specific profile was picked. The callback then either
 * continues with the avatar directly or launches a model-id check in the view lifecycle scope. In
 * both cases it closes the dialog and drops the reference.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import kotlinx.coroutines.launch

/**
 * Callback for handling bottom sheet profile selector interactions.
 *
 * @param fragment The ResultDetailFragmentAll instance for accessing UI components and methods
 */
class BottomSheetProfileSelectorCallback(
    private val fragment: ResultDetailFragmentAll,
    private val resultId: String?,
    private val imagePath: String?,
    private val avatarName: String?,
    private val gender: String?,
    private val promptText: String?,
    private val resultEntity: CosplayResultEntity?
) : (BottomSheetProfileSelectorData?) -> Unit {

    /**
     * Handle profile selector selection.
     */
    override fun invoke(bottomSheetProfileSelectorData: BottomSheetProfileSelectorData?) {
        val profileId = bottomSheetProfileSelectorData?.id
        // A null selector data gives a null id, which is not "1", so it takes the specific-profile
        // branch.
        val isAllProfiles = (profileId == "1")
        fragment.apply {
            if (isAllProfiles) {
                viewModel.analytics.setProfileSelected(false)
                continueWithAvatar(resultId, imagePath, avatarName, gender)
            } else {
                viewModel.analytics.setProfileSelected(true)
                viewLifecycleOwner.lifecycleScope.launch {
                    // The avatar name is passed as the model id.
                    checkAiAvatarWithModelId(
                        modelId = avatarName,
                        fragment = fragment,
                        resultEntity = resultEntity,
                        imagePath = imagePath,
                        resultId = resultId,
                        promptText = promptText
                    )
                }
            }
            // Runs right after the launch starts, so the dialog closes without waiting for the
            // check to finish.
            bottomSheetProfileDialog?.dialog?.dismiss()
            bottomSheetProfileDialog = null
        }
    }
}
