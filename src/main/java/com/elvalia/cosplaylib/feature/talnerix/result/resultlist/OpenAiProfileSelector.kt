/*
 * Opens the profile selector bottom sheet for a matched result: asks for the entity's process
 * status to get its model id and first style name, logs an open event, then replaces any shown
 * selector with a new one that receives these values and the navigation arguments.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.analytics.AnalyticsTracker
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import app.cosplay.model.CosplayGenerationEntity as ProcessResult

internal suspend fun ResultListFragment.openAiProfileSelector(
    path: String?,
    collection: String?,
    entity: CosplayResultEntity,
    usage_state: String?,
    flowID: String?
) {
    val modelId = (viewModel.checkProcessUseCase.checkProcess(
        entity.uploadArgument,
        entity.correlation_id ?: ""
    ) as? ProcessResult)?.modelId
    // Takes the first image of the first result, the current profile's picture; this is null when
    // either list is empty or the status is not a ProcessResult.
    val styleStr = (viewModel.checkProcessUseCase.checkProcess(
        entity.uploadArgument,
        entity.correlation_id ?: ""
    ) as? ProcessResult)?.cosplayGenerationContext?.resultList?.elementAtOrNull(0)?.images?.elementAtOrNull(0)?.imageUrl

    AnalyticsTracker.trackEvent(
        null,
        "aiProfileOpen"
    )
    // Dismisses and drops the earlier sheet first, so only one selector stays on screen and the
    // field always holds the current one.
    profileSelectorDialog?.dialog?.dismiss()
    profileSelectorDialog = null
    profileSelectorDialog = BottomSheetProfileSelectorDialog(requireContext())
    profileSelectorDialog?.show(
        ProfileSelectorDialogAction(
            this,
            styleStr,
            modelId,
            path,
            collection,
            usage_state,
            flowID,
            entity
        )
    )
}
