/*
 * Runs a full AI mix generation inside a cold flow. It fetches a signed URL response and uploads
 * each person's files to the matching per-file URLs. It then uploads a newly created json file to
 * the completed URL, reports analytics and records the correlation ID in the local generation
 * store. Progress is emitted before each upload, and any exception ends the flow with a single
 * Failed state.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import wellaria.data.WellaRiaGenerationEntity
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import logging.LogEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Uploads every person's photos and then the final json file to the signed URLs,
 * emitting Idle, Uploading progress and finally Success with the correlation ID,
 * or Failed on any error. A successful generation is stored locally.
 */
fun GenerateWellaRiaUseCase.generate(
    useCaseRequest: GenerateWellaRiaUseCaseRequest
): Flow<GenerateWellaRiaState> = flow {
    try {
        emit(GenerateWellaRiaState.Idle)

        val response = getSignedURLOrError(useCaseRequest)

        val uploadUrlsNullable = response.response.content?.uploadUrls
        val uploadUrls = uploadUrlsNullable
            ?: throw GenerateWellaRiaError.Error("Upload urls can not be null")
        val completedUrl = response.response.content?.completedUrl
            ?: throw GenerateWellaRiaError.Error("Completed url can not be null")
        val correlationId = response.response.correlationId
            ?: throw GenerateWellaRiaError.Error("Correlation ID can not be null")

        // The total counts URLs across all nested lists. For example, two persons with 3 and 2
        // URLs give 5, so Uploading goes from 1/5 to 5/5.
        val size = uploadUrls.flatten().size
        var uploadedCount = 0

        uploadUrls.forEachIndexed { fileListInd, fileList ->
            fileList.forEachIndexed { fileInd, file ->
                uploadedCount++

                logger.log(
                    LogEvent.LogMessage(
                        message = "Generation is continuing: Item ${fileListInd + 1}:${fileInd + 1} is uploading..."
                    )
                )

                // Progress is emitted before the upload starts, so the count includes the file now
                // being uploaded, not only finished ones.
                emit(
                    GenerateWellaRiaState.Uploading(
                        uploadedImageCount = uploadedCount,
                        totalImageCount = size
                    )
                )

                // URL lists are matched to request files by position: list i, entry j maps to
                // persons[i].files[j]. A missing file or a null uploadUrl throws
                // NullPointerException, which the generic catch turns into Failed.
                val selectedFile = useCaseRequest
                    .people?.getOrNull(fileListInd)
                    ?.files?.getOrNull(fileInd)

                uploadImageOrError(
                    requestId = useCaseRequest.operationType,
                    imageUrl = file.uploadUrl!!,
                    photoFile = selectedFile!!
                )
            }
        }

        logger.log(
            LogEvent.LogMessage(
                message = "Generation is continuing: Completing with final json file..."
            )
        )

        val jsonFile = assetFileProvider.copyUploadCompletedToCache()
        uploadImageOrError(
            requestId = useCaseRequest.operationType,
            imageUrl = completedUrl,
            photoFile = jsonFile
        )

        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
            AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
            useCaseRequest.operationType
        )

        logger.log(LogEvent.LogMessage("Generation is completed! Correlation ID : $correlationId"))

        // The entity is inserted only after every upload has succeeded, and its status starts as
        // null.
        generationLocalDataSource
            .wellaRiaGenerationDao
            .insertGeneration(
                WellaRiaGenerationEntity(
                    correlationID = correlationId,
                    createdAt = System.currentTimeMillis(),
                    wellaRiaGenerationContext = null,
                )
            )

        emit(
            GenerateWellaRiaState.Success(correlationId)
        )
    } catch (error: GenerateWellaRiaError) {
        // Domain errors pass through unchanged, and any other exception is wrapped with its
        // message.
        emit(GenerateWellaRiaState.Failed(error))
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        emit(GenerateWellaRiaState.Failed(GenerateWellaRiaError.Error(error.message)))
    }
}
