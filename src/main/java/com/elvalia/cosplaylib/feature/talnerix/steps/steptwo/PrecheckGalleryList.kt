/*
 * Loads every stored cosplay result into a list.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.toList

internal suspend fun StepTwoFragment.precheckGalleryList(): List<CosplayResultEntity> {
    val collectionUpdatedFlow =
        viewModel.cosplayResultRepository.getAllResults()

    // Collects until the repository flow completes, then copies into a new list.
    return collectionUpdatedFlow.toList().toList()
}
