/*
 * Starts cosplay image generation through a signed-URL request and, for user-photo requests,
 * uploads each photo and then a final completion file to the URLs that request returns. Each
 * public method returns a cold Flow that first emits Loading and then ends with exactly one
 * Success carrying the correlation ID, or one Failure. The UserImage path also emits Progress
 * before each photo upload. The two private helpers turn repository results into plain values or
 * thrown GenerateCosplayError, and the flows' catch blocks convert those into Failure. A finished
 * generation is stored in the local DAO under its correlation ID, with the current time and the
 * model ID.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

import app.upload.UploadCompletedCopier
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState.Failed
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState.Idle
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState.Uploading
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState.Success
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import cosplay.CosplayGenerationResponse
import cosplay.CosplayRequestBody
import app.cosplay.model.CosplayGenerationEntity
import app.cosplay.model.CosplayGenerationLocalSource
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logging.LogEvent.LogMessage
import logging.Logger
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps no mutable state of its own. Every call builds a fresh flow, so nothing runs until it is
 * collected, and each new collection repeats the network calls and the insert.
 */
class GenerateCosplayUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: UploadCompletedCopier,
    private val generationLocalDataSource: CosplayGenerationLocalSource,
    private val logger: Logger
) {

    /**
     * Chooses a flow by request subtype. Both flows share the signed-URL step with analytics
     * reporting turned on, and only UserImage uploads anything.
     */
    fun generate(request: GenerateCosplayRequest) = when (request) {
        is GenerateCosplayRequest.ModelId -> flow {
            try {
                emit(Idle)

                val signedURLRequest = getSignedURLOrError(request, true)

                // A missing correlation ID throws here and is caught below as a Failure, so no
                // local record is written.
                val correlationId = signedURLRequest.response.correlationId
                    ?: throw GenerateCosplayError.Error("Correlation ID can not be null")

                logger.log(LogMessage("Generation is completed! Correlation ID : $correlationId"))

                // A ModelId request has nothing to upload, so the record is written as soon as the
                // signed-URL call succeeds.
                generationLocalDataSource.cosplayGenerationDao.insert(
                    CosplayGenerationEntity(
                        correlationId,
                        System.currentTimeMillis(),
                        signedURLRequest.response.modelId,
                        null
                    )
                )
                emit(Success(correlationId))

            } catch (operationError: GenerateCosplayError) {
                emit(Failed(operationError))
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                emit(Failed(GenerateCosplayError.Error(error.message)))
            }
        }
        is GenerateCosplayRequest.UserImage -> flow {
            try {
                emit(Idle)

                val signedURLRequest = getSignedURLOrError(request, true)

                val correlationId = signedURLRequest.response.correlationId
                    ?: throw GenerateCosplayError.Error("Correlation ID can not be null")

                // The correlation ID, the upload URLs and the completion URL must all be present
                // before any upload starts, so a missing field fails without sending any file.
                val uploadUrls = signedURLRequest.response.uploadUrls
                    ?: throw GenerateCosplayError.Error("Upload urls can not be null")

                val completedUrl = signedURLRequest.response.completedUrl
                    ?: throw GenerateCosplayError.Error("Completed url can not be null")

                // Uploads run one at a time in index order. A failed upload throws out of the
                // loop, which skips the remaining photos, the completion file and the insert.
                uploadUrls.forEachIndexed { index, responseUrl ->

                    logger.log(LogMessage("Generation is continuing: Item ${index + 1} is uploading..."))
                    // Progress is counted from 1 and is emitted before its item uploads. With two
                    // upload URLs the flow emits Uploading(1, 2) and then Uploading(2, 2).
                    emit(Uploading(index + 1, uploadUrls.size))

                    // A null entry or null url throws NullPointerException, and the generic catch
                    // turns it into a Failure.
                    val url = responseUrl?.url!!
                    // Files are matched to URLs by position. If files has fewer entries than
                    // uploadUrls, the out-of-range index throws and the flow emits a Failure.
                    val file = request.files[index]
                    uploadImageOrError(request.requestId, url, file)
                }

                logger.log(LogMessage("Generation is continuing: Completing with final json file..."))

                // The completion file goes up only after every photo has uploaded, and it is the
                // last network step before the record is saved.
                val completedFile = assetFileProvider.copyUploadCompletedToCache()
                // Photo-upload success is reported once, after the completion file, not once per
                // photo.
                uploadImageOrError(request.requestId, completedUrl, completedFile).also {
                    AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                        request.requestId
                    )
                }

                logger.log(LogMessage("Generation is completed! Correlation ID : $correlationId"))

                // The insert runs only after every upload has succeeded, so a failed generation
                // leaves no local row.
                generationLocalDataSource.cosplayGenerationDao.insert(
                    CosplayGenerationEntity(
                        correlationId,
                        System.currentTimeMillis(),
                        signedURLRequest.response.modelId,
                        null
                    )
                )
                emit(Success(correlationId))

            } catch (operationError: GenerateCosplayError) {
                emit(Failed(operationError))
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                emit(Failed(GenerateCosplayError.Error(error.message)))
            }
        }
    }

    /**
     * Sends the same signed-URL request as generate but without analytics reporting, uploads and a
     * local record. A Success here only shows that the server accepted the request and returned a
     * correlation ID. Errors map to the same Failure subtypes.
     */
    fun checkUserToken(request: GenerateCosplayRequest) = flow {
        try {
            emit(Idle)

            val signedURLRequest = getSignedURLOrError(request, false)

            val correlationId = signedURLRequest.response.correlationId
                ?: throw GenerateCosplayError.Error("Correlation ID can not be null")

            emit(Success(correlationId))
        } catch (operationError: GenerateCosplayError) {
            emit(Failed(operationError))
        } catch (error: Exception) {
            emit(Failed(GenerateCosplayError.Error(error.message)))
        }
    }

    /**
     * Builds the JSON body, calls the repository, and either returns the Success result or throws
     * the matching GenerateCosplayError. The isReport flag only controls the analytics calls; the
     * mapping and the throw happen either way.
     */
    private suspend fun getSignedURLOrError(
        request: GenerateCosplayRequest,
        isReport: Boolean
    ): SignedURLResult.Success<CosplayGenerationResponse> {

        // UserImage takes the first file's name, so an empty files list throws
        // NoSuchElementException, which the calling flow reports as a Failure. ModelId always
        // sends a fixed name.
        val filename = when (request) {
            is GenerateCosplayRequest.ModelId -> "test.jpg"
            is GenerateCosplayRequest.UserImage -> request.files.first().name
        }

        // The operation type serves as both requestId and operationName. isProUser suspends until
        // EventBox.elmeLixFlow emits its first value, so the request cannot be sent before that.
        val signedURLRequest = SignedURLRequest(
            operationType = request.operationType,
            requestBody = Gson().toJson(
                CosplayRequestBody(
                    filename = filename,
                    clientId = request.clientId,
                    systemId = request.sessionId,
                    operationName = request.operationType,
                    userAgent = request.userAgent,
                    isProUser = EventBox.elmeLixFlow.first(),
                    context = CosplayRequestBody.Context(
                        type = CosplayTypeMapper.toTypeId(request),
                        style = request.styleName,
                        items = request.carouselItems.map {
                            // Only the name and id of each carousel item are sent, in the list's
                            // order. userImageUrl and modelId are set only for their own subtype
                            // and are null for the other.
                            CosplayRequestBody.Context.Item(
                                name = it.name,
                                id = it.id
                            )
                        },
                        userImageUrl = (request as? GenerateCosplayRequest.UserImage)?.userImageUrl,
                        modelId = (request as? GenerateCosplayRequest.ModelId)?.modelId
                    )
                )
            ).toRequestBody("application/json; charset=utf-8".toMediaType()),
            responseType = CosplayGenerationResponse::class.java
        )

        // Each SignedURLError kind maps to one GenerateCosplayError subtype and one analytics
        // result: UnknownError becomes Error with UNKNOWN_ERROR, AuthError becomes AuthError with
        // AUTH_ERROR, UploadCountryRestrictionError becomes CountryRestrictionError with
        // RESTRICTION, and ExcessiveUseException becomes ExcessiveUseError with EXCESSIVE_USE.
        return when (val signedURLResult = signedURLRepository.getSignedUrl(signedURLRequest)) {
            is SignedURLResult.Success<CosplayGenerationResponse> -> {
                if (isReport) {
                    AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                        request.operationType
                    )
                }
                signedURLResult
            }

            is SignedURLResult.Failed -> {
                // Every branch of this when throws, so the function returns a value only on the
                // Success branch above.
                when (val signedUrlError = signedURLResult.error) {
                    is SignedURLError.UnknownError -> {
                        if (isReport) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                                request.operationType
                            )
                        }
                        throw GenerateCosplayError.Error(signedUrlError.message)
                    }

                    is SignedURLError.AuthError -> {
                        if (isReport) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.AUTH_ERROR,
                                request.operationType
                            )
                        }
                        // The error type is passed along with the message so collectors can tell
                        // auth failures apart.
                        throw GenerateCosplayError.AuthError(
                            signedUrlError.message,
                            signedUrlError.type
                        )
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        if (isReport) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.RESTRICTION,
                                request.operationType
                            )
                        }
                        throw GenerateCosplayError.CountryRestrictionError(signedUrlError.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        if (isReport) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                                request.operationType
                            )
                        }
                        throw GenerateCosplayError.ExcessiveUseError(signedUrlError.message)
                    }
                }
            }
        }
    }

    /**
     * Unlike the signed-URL helper, this one always reports failures to analytics. A success is
     * not reported here; the caller reports it once, after the completion file.
     */
    private suspend fun uploadImageOrError(
        requestId: String,
        url: String,
        file: File
    ): UploadImageResult.Success {
        return when (val uploadResult = uploadImageRepository.uploadImage(
            UploadImageRequest(
                operationType = requestId,
                uploadUrl = url,
                file = file
            )
        )) {
            is UploadImageResult.Success -> {
                uploadResult
            }

            is UploadImageResult.Error -> {
                // Both upload error kinds send the same analytics result type, so only the thrown
                // error subtype tells them apart further on.
                when (val uploadError = uploadResult.error) {
                    is UploadError.Error -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            requestId
                        )
                        throw GenerateCosplayError.Error(uploadError.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            requestId
                        )
                        throw GenerateCosplayError.ExcessiveUseError(uploadError.message)
                    }
                }
            }
        }
    }
}
