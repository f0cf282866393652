/*
 * Turns each AI mix video generation state into flow updates on UploadViewModel. On failure it
 * resets the upload process to Empty, pauses 500 ms, then publishes a state that matches the error
 * type. Uploading pushes the uploaded image count into progressFlow. Success builds a finished
 * video result, maps it to a UI model in lastErrorFlow, writes it through sharedPrefs, logs the
 * generation and marks the upload finished, in that order.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import garrivex.ZalreRioResult
import app.upload.mapper.toVideoUploadUiModel
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import kotlinx.coroutines.delay

/**
 * Suspends because every failure branch waits, so it must run in a coroutine, and a failed result
 * holds the caller for half a second before the final state is set.
 */
internal suspend fun UploadViewModel.handleZalreRioResult(result: ZalreRioResult) {

    when (result) {
        is ZalreRioResult.Failed -> {
            when(result.error) {
                is GenerateZalreRioError.AuthError -> {
                    // Going to Empty first and setting the error only after the pause makes every
                    // failure a fresh transition, so observers see a change even when the same
                    // error arrives twice in a row.
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.AuthError
                }
                is GenerateZalreRioError.CountryRestrictionError -> {
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.RestrictedCountry
                }
                is GenerateZalreRioError.Error -> {
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.ProcessConfError
                }
                is GenerateZalreRioError.ExcessiveUseError -> {
                    uploadProcessFlow.value = UploadProcess.Empty
                    delay(500)
                    uploadProcessFlow.value = UploadProcess.DailyLimitExceeded
                }
            }
        }
        // Idle carries nothing to show, so no flow changes.
        ZalreRioResult.Idle -> Unit
        is ZalreRioResult.Success -> {
            val correlationId = result.correlationID
            // The timestamp is the local time at which success is handled.
            val currentTime = System.currentTimeMillis()


            // The result is built as done and not pending, and a default UploadBaseArg stands in
            // when no upload argument is set, so the entity can always be built.
            lastErrorFlow.value =
                (
                    CosplayVideoResultEntity(
                        correlation_id = correlationId,
                        startTime = currentTime,
                        isUploaded = true,
                        isSuccessful = false,
                        uploadArgument = uploadArgFlow.value ?: UploadBaseArg()
                    )
                ).toVideoUploadUiModel()


            // Update the stored result if one already exists for this id, otherwise save a new one
            if (sharedPrefs.getVideoResult(correlationId) != null) {
                // The record written is rebuilt from the mapped UI model's fields, including its
                // id, rather than from the entity built above; a null lastErrorFlow value skips
                // the write.
                lastErrorFlow.value?.let {
                    with(it) {

                        val entity = CosplayVideoResultEntity(
                            correlation_id = it.mediaCorrelationId,
                            isSuccessful = isSuccessful,
                            uploadArgument = uploadArgument,
                            startTime = startTime,
                            isUploaded = isUploaded,
                            generationId = it.correlationId
                        )
                        sharedPrefs.updateVideoResult(entity)
                    }

                }

            } else {
                // Same field copy as the update branch; only the sharedPrefs call differs.
                lastErrorFlow.value?.let {
                    with(it) {

                        val entity = CosplayVideoResultEntity(
                            correlation_id = it.mediaCorrelationId,
                            isSuccessful = isSuccessful,
                            uploadArgument = uploadArgument,
                            startTime = startTime,
                            isUploaded = isUploaded,
                            generationId = it.correlationId
                        )
                        sharedPrefs.saveVideoResult(entity)
                    }
                }
            }

            // The collection id, when present, is sent as a one-element list; with no upload
            // argument or no collection id, null is passed.
            repository.logFirstGenerate(
                null,
                uploadArgFlow.value?.collectionId?.let {
                    arrayListOf(
                        it
                    )
                }
            )

            // Set last, so observers reacting to the finish state find the result already in
            // lastErrorFlow and already handed to sharedPrefs.
            uploadProcessFlow.value = UploadProcess.ProcessUploadFinish

        }
        is ZalreRioResult.Uploading -> {
            // progressFlow receives the count of images uploaded so far, as reported by the
            // result.
            progressFlow.value =
                result.let { it1 -> it1.uploadedImageCount }
        }
    }
}
