/*
 * Handles a row picked in the profile selector sheet. Picking id "1" reports a model change of
 * false to the repository and opens AiAvatarActivity with the stored image path, style, model id
 * and prompt. Any other pick, including null, reports true and runs checkAiAvatarWithModelId in
 * the view's lifecycle scope. In both cases the fragment's selector dialog is dismissed and its
 * reference cleared.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import kotlinx.coroutines.launch

class ProfileSelectedHandler(
    private val fragment: ResultListFragment,
    private val styleName: String?,
    private val imagePath: String?,
    private val modelId: String?,
    private val prompt: String?,
    private val filter: String?,
    private val result: CosplayResultEntity
) : (BottomSheetProfileSelectorData?) -> Unit {

    override fun invoke(data: BottomSheetProfileSelectorData?) {
        val modelIdData = data?.id

        if (modelIdData == "1") {
            fragment.viewModel.repository.changeModelEvent(false)

            // If the fragment is detached, activity is null and no intent is started, but the
            // repository event above has already been sent.
            fragment.activity?.let {
                fragment.startActivity(
                    AiAvatarActivity.IntentBuilder.createIntent(
                        it,
                        imagePath,
                        styleName ?: "aiAvatar",
                        modelId,
                        prompt
                    )
                )
            }
        } else {
            fragment.viewModel.repository.changeModelEvent(true)

            // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
            // destroyed before the check finishes.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                checkAiAvatarWithModelId(modelId, fragment, result, imagePath, styleName, filter)
            }
        }

        fragment.profileSelectorDialog?.dialog?.dismiss()
        fragment.profileSelectorDialog = null
    }
}
