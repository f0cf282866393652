/*
 * Turns each AI mix generation state into view model updates. A success is saved as a pending
 * record and finishes the upload process. A failure becomes the matching error process. Uploading
 * reports how many images have gone up.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import wellaria.WellaRiaResult
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.delay
import app.upload.mapper.toUploadUiModel

// Handles an AI mix generation state: stores the result, reports upload progress and shows errors
internal suspend fun handleWellaRiaResult(viewModel: UploadViewModel, result: WellaRiaResult) {
    // Writing Empty first and then waiting means a repeated error still reaches collectors as a
    // change instead of as a value equal to the current one.
    suspend fun showErrorWithReset(
        errorProcess: UploadProcess,
        delayMs: Long = 500L
    ) {
        viewModel.uploadProcessFlow.value = UploadProcess.Empty
        delay(delayMs)
        viewModel.uploadProcessFlow.value = errorProcess
    }

    when (result) {
        is WellaRiaResult.Success -> {
            val uploadBaseArg = viewModel.uploadArgFlow.value ?: UploadBaseArg()
            // The record is stored as uploaded but not yet successful, stamped with the current
            // time, and gets default upload arguments when none are set.
            val requestLedger = CosplayResultEntity(
                correlation_id = result.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                isSuccessful = false,
                uploadArgument = uploadBaseArg,
            )
            // Both the update and the add below rebuild their entity from this UI model, not from
            // requestLedger.
            viewModel.lastErrorFlow.value = requestLedger.toUploadUiModel()

            // Update the stored result if one exists for this correlation id, otherwise add it
            viewModel.sharedPrefs.getResult(result.correlationID)?.let {
                viewModel.lastErrorFlow.value?.let { uiModel ->
                    viewModel.sharedPrefs.updateResult(uiModel.toCosplayResultEntity())
                }
            } ?: viewModel.lastErrorFlow.value?.let { uiModel ->
                viewModel.sharedPrefs.saveResult(uiModel.toCosplayResultEntity())
            }

            // No model id is sent here, and the collection id, when present, is wrapped in a
            // one-element list.
            viewModel.repository.logFirstGenerate(
                null,
                viewModel.uploadArgFlow.value?.collectionId?.let { arrayListOf(it) },
            )

            // This runs only after the record has been saved and the first generation logged.
            viewModel.uploadProcessFlow.value = UploadProcess.ProcessUploadFinish


        }

        is WellaRiaResult.Failed -> {
            // Each error subtype maps to exactly one upload process, and each is shown after the
            // 500 ms Empty reset.
            when (result.error) {
                is GenerateWellaRiaError.Error -> showErrorWithReset(UploadProcess.ProcessConfError)
                is GenerateWellaRiaError.AuthError -> showErrorWithReset(UploadProcess.AuthError)
                is GenerateWellaRiaError.CountryRestrictionError -> showErrorWithReset(
                    UploadProcess.RestrictedCountry
                )
                is GenerateWellaRiaError.ExcessiveUseError -> showErrorWithReset(
                    UploadProcess.DailyLimitExceeded
                )
            }
        }


        is WellaRiaResult.Idle -> {}

        is WellaRiaResult.Uploading -> {
            // Idle changes nothing, so progressFlow changes only on Uploading states.
            viewModel.progressFlow.value = result.uploadedImageCount
        }
    }
}
