/*
 * Opens the results screen for a newly produced cosplay entity, but only when the entity reports
 * success. It builds the same navigation data as a tapped history row. The id comes from the
 * entity's generation id, and the correlation id comes from the entity itself. Video players are
 * released before navigating.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.GalbeRioSelectionList
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData

internal fun HistoryFragment.navigateToCosplayResult(
    entity: CosplayResultEntity,
    resultData: ResultData?
) {
    // On failure nothing happens: there is no navigation and the players are not released.
    if (entity.isSuccessful()) {
        videoAdapter?.releasePlayers()
        val direction =
            ResultsNavAction(
                ResultNavigationData(
                    resultData,
                    entity.generationId?.toString().orEmpty(),
                    entity.uploadArgument.imageList?.size.toString(),
                    GalbeRioSelectionList(entity.uploadArgument.galbeRioSelections),
                    entity.uploadArgument.genderType.orEmpty(),
                    entity.uploadArgument.galbeRioCollection?.tag_text,
                    entity.uploadArgument.galbeRioCollection?.paywall_asset,
                    entity.uploadArgument.path,
                    entity.uploadArgument.galbeRioCollection?.title,
                    entity.uploadArgument.collectionId,
                    entity.correlation_id,
                    entity.uploadArgument.galbeRioCollection?.result_group
                )
            )
        navigate(direction)
    }
}
