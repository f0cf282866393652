/*
 * Opens the AI profile selector bottom sheet for a result. It first derives the model id and the
 * first output URL from checkProcess. Both values, with the routing arguments, go to the
 * ProfileSelectorListener.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import app.cosplay.model.CosplayGenerationEntity

internal suspend fun ResultDetailFragmentAll.showAiProfileSelector(
    path: String, collection: String, data: CosplayResultEntity,
    usageState: String, flowId: String
) {
    val cosplayResultModelIdEntity = viewModel.checkProcessUseCase.checkProcess(data.uploadArgument, data.correlation_id.orEmpty())
    // The model id is null when checkProcess does not return a CosplayGenerationEntity.
    val modelId = (cosplayResultModelIdEntity as? CosplayGenerationEntity)?.modelId

    // This takes the first output of the first result, giving null if any level is missing.
    val outputUrl = (viewModel.checkProcessUseCase.checkProcess(data.uploadArgument, data.correlation_id.orEmpty()) as? CosplayGenerationEntity)
        ?.cosplayGenerationContext?.resultList?.getOrNull(0)?.images?.getOrNull(0)?.imageUrl

    viewModel.analytics.eventTracker.trackEvent(null, "aiProfileOpen")
    // Any sheet already showing is dismissed and cleared before the new one is created, so only
    // one stays open.
    bottomSheetProfileDialog?.dialog?.dismiss()
    bottomSheetProfileDialog = null
    bottomSheetProfileDialog = BottomSheetProfileSelectorDialog(requireContext())
    bottomSheetProfileDialog?.show(
        ProfileSelectorSetup(this, outputUrl, modelId, path, collection, usageState, flowId, data)
    )
}
