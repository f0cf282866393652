/*
 * Turns each cosplay generation state into flow updates on UploadViewModel, following the same
 * steps as the AI mix video handler. On failure it resets the process to Empty, waits 500 ms, then
 * publishes the error-specific state. Uploading forwards the uploaded image count. Success maps a
 * finished CosplayResultEntity to a UI model, saves or updates it in sharedPrefs, logs the
 * generation and finally marks the upload finished.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.generation.GenerateCosplayState
import app.upload.mapper.toUploadUiModel
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.delay

/**
 * Must be called from a coroutine, because a failed result suspends it for 500 ms.
 */
internal suspend fun UploadViewModel.handleGenerateCosplayResult(result: GenerateCosplayState) {

    when (result) {
        is GenerateCosplayState.Failed -> {
            when(result.error) {
                is GenerateCosplayError.AuthError -> {
                    // Passing through Empty before the error state, with a pause between them,
                    // makes each failure a visible state change even if the previous state was
                    // identical.
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.AuthError
                }
                is GenerateCosplayError.CountryRestrictionError -> {
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.RestrictedCountry
                }
                is GenerateCosplayError.Error -> {
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.ProcessConfError
                }
                is GenerateCosplayError.ExcessiveUseError -> {
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.DailyLimitExceeded
                }
            }
        }
        // Idle changes nothing.
        GenerateCosplayState.Idle -> Unit
        is GenerateCosplayState.Success -> {
            // The same correlation id is the key checked in sharedPrefs below and the id written
            // into the result.
            val correlationId = result.correlationID
            val currentTime = System.currentTimeMillis()

            // Built as done and not pending and stamped with the current time, with a default
            // UploadBaseArg when none is set.
            lastErrorFlow.value =
                (
                    CosplayResultEntity(
                        correlation_id = correlationId,
                        startTime = currentTime,
                        isUploaded = true,
                        isSuccessful = false,
                        uploadArgument = uploadArgFlow.value ?: UploadBaseArg()
                    )
                ).toUploadUiModel()


            // Update the stored result if one already exists for this id, otherwise save a new one
            if (sharedPrefs.getResult(correlationId) != null) {

                // Unlike the video handler, the stored entity comes from toCosplayResultEntity on
                // the UI model; a null lastErrorFlow value skips the write.
                lastErrorFlow.value?.let {
                    sharedPrefs.updateResult(it.toCosplayResultEntity())
                }
            } else {
                lastErrorFlow.value?.let {
                    sharedPrefs.saveResult(it.toCosplayResultEntity())
                }
            }

            // Only the collection id is logged, wrapped in a one-element list, or null when it is
            // missing.
            repository.logFirstGenerate(
                null,
                uploadArgFlow.value?.collectionId?.let {
                    arrayListOf(
                        it
                    )
                }
            )

            // Finish is published only after the save and the logging.
            uploadProcessFlow.value = UploadProcess.ProcessUploadFinish

        }
        is GenerateCosplayState.Uploading -> {
            // Progress carries the uploaded image count directly.
            progressFlow.value =
                result.let { it1 -> it1.uploadedImageCount }
        }
    }
}
