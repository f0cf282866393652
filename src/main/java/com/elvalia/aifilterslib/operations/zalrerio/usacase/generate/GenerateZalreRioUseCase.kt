/*
 * Starts an AI mix video generation and reports its progress as a cold Flow of
 * GenerateZalreRioState values, so nothing runs until a caller collects it. Both public flows
 * first post a JSON description of the people and videos to the signed-URL repository.
 * checkUserToken stops there and only returns the correlation ID. generate goes on to upload every
 * person's files to the returned upload URLs, then uploads a completion file, and then stores the
 * correlation ID in the local generation table. Helper failures are thrown as
 * GenerateZalreRioError and turned into an Error state, so collectors never see an exception
 * from these flows.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate

import zalrerio.ZalreRioRequest
import zalrerio.GenerateZalreRioSignedUrlResponse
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
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import wellaria.generation.data.WellaRiaGenerationDaoHolder
import wellaria.generation.data.ZalreRioGenerationEntity
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logging.LogEvent
import logging.Logger
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The repositories carry out the network calls. assetFileProvider supplies the completion file
 * that is uploaded last, and generationLocalDataSource records each finished generation.
 */
internal class GenerateZalreRioUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: UploadCompletedCopier,
    private val generationLocalDataSource: WellaRiaGenerationDaoHolder,
    private val logger: Logger,
) {

    /**
     * Runs only the signed-URL step, with analytics turned off. It emits Started and then either
     * CorrelationId or Error. It uploads nothing and writes nothing locally.
     */
    fun checkUserToken(useCaseRequest: GenerateZalreRioRequest): Flow<GenerateZalreRioState> =
        flow {
            try {
                emit(GenerateZalreRioState.Idle)
                val signedUrlResult = getSignedURLOrError(useCaseRequest, false)
                val correlationId =
                    signedUrlResult.response.correlationId ?: throw GenerateZalreRioError.Error(
                        message = "Correlation ID can not be null"
                    )
                emit(GenerateZalreRioState.Success(correlationId = correlationId))
            } catch (error: GenerateZalreRioError) {
                // Domain errors from the helpers keep their subtype here (country restriction,
                // auth, excessive use). Any other exception, such as a failed !! on the request
                // data, is wrapped in the generic Error and keeps only its message.
                emit(GenerateZalreRioState.Failed(error))
            } catch (exception: Exception) {
                emit(
                    GenerateZalreRioState.Failed(
                        GenerateZalreRioError.Error(
                            message = exception.message
                        )
                    )
                )
            }
        }

    /**
     * Runs the full pipeline in a fixed order: signed URL, per-file uploads, completion-file
     * upload, success analytics, local insert, and then CorrelationId. A failure at any step skips
     * every later step.
     */
    fun generate(
        useCaseRequest: GenerateZalreRioRequest
    ): Flow<GenerateZalreRioState> =
        flow {
            try {
                emit(GenerateZalreRioState.Idle)
                // Passes true so that signed-URL analytics are reported, unlike checkUserToken.
                val signedUrlResult = getSignedURLOrError(useCaseRequest, true)
                val uploadUrls = signedUrlResult.response.content?.uploadUrls
                    ?: throw GenerateZalreRioError.Error(message = "Upload urls can not be null")
                // content is already known to be non-null because the previous statement would
                // have thrown otherwise. All three values must be present before any upload
                // starts.
                val completedUrl = signedUrlResult.response.content.completedUrl
                    ?: throw GenerateZalreRioError.Error(message = "Completed url can not be null")
                val correlationId = signedUrlResult.response.correlationId
                    ?: throw GenerateZalreRioError.Error(message = "Correlation ID can not be null")
                // Counts the upload URLs across all people. For example, with three URLs for the
                // first person and two for the second, totalCount is 5.
                val totalCount = uploadUrls.flatten().size
                var uploadedCount = 0
                // The outer index matches a person in useCaseRequest.people, and the inner index
                // matches a file of that person, so each URL is paired with a file by position
                // only. If a person has fewer files than URLs, the !! below throws, and the
                // remaining uploads are abandoned.
                uploadUrls.forEachIndexed { peopleIndex, people ->
                    people.forEachIndexed { index, item ->

                        uploadedCount++

                        logger.log(
                            LogEvent.LogMessage(
                                message = "Generation is continuing: Item ${peopleIndex + 1}:${index + 1} is uploading..."
                            )
                        )

                        // Progress is emitted before the upload starts. In the five-item example,
                        // Progress(5, 5) therefore means the fifth upload is starting, not that it
                        // has finished.
                        emit(GenerateZalreRioState.Uploading(uploadedCount, totalCount))

                        // Uploads run one at a time within this collector. The helper throws on
                        // failure, so the first failed upload ends the whole flow with an Error
                        // state.
                        uploadImageOrError(
                            operationType = useCaseRequest.operationType,
                            file = useCaseRequest.people?.getOrNull(peopleIndex)?.files?.getOrNull(index)!!,
                            uploadUrl = item.uploadUrl!!
                        )
                    }
                }


                logger.log(
                    LogEvent.LogMessage(
                        message = "Generation is continuing: Completing with final json file..."
                    )
                )

                // The completion file is uploaded only after every item upload has succeeded. It
                // goes to the separate completedUrl under the same operation type.
                uploadImageOrError(
                    operationType = useCaseRequest.operationType,
                    file = assetFileProvider.copyUploadCompletedToCache(),
                    uploadUrl = completedUrl
                )

                // Upload success is reported once, for the whole batch. Failures are reported
                // inside uploadImageOrError for the single upload that failed.
                AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                    AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                    useCaseRequest.operationType
                )

                logger.log(
                    LogEvent.LogMessage(
                        message = "Generation is completed! Correlation ID : $correlationId"
                    )
                )

                // Only a fully uploaded generation is recorded locally. The row is keyed by
                // correlation ID, stamped with wall-clock milliseconds, and saved without a
                // generation context.
                generationLocalDataSource.wellaRiaGenerationDao.upsertGeneration(
                    ZalreRioGenerationEntity(
                        correlationID = correlationId,
                        createdAt = System.currentTimeMillis(),
                        generationContext = null
                    )
                )

                // The correlation ID is emitted last, after the local insert. A collector that
                // receives it can rely on the row already existing.
                emit(GenerateZalreRioState.Success(correlationId = correlationId))
            } catch (error: GenerateZalreRioError) {
                emit(GenerateZalreRioState.Failed(error))
            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                emit(
                    GenerateZalreRioState.Failed(
                        GenerateZalreRioError.Error(
                            message = exception.message
                        )
                    )
                )
            }
        }

    /**
     * Turns a repository upload result into either its Success value or a thrown
     * GenerateZalreRioError. Before throwing, it reports a matching analytics result type for
     * the failed upload.
     */
    private suspend fun uploadImageOrError(
        operationType: String,
        uploadUrl: String,
        file: File,
    ): UploadImageResult.Success {
        return when (val result = uploadImageRepository.uploadImage(
            UploadImageRequest(
                operationType = operationType,
                uploadUrl = uploadUrl,
                file = file
            )
        )) {
            is UploadImageResult.Error -> {
                // A generic upload error becomes the generic Error with UNKNOWN_ERROR analytics.
                // An excessive-use error keeps its own type so that collectors can tell the two
                // apart.
                when (val error = result.error) {
                    is UploadError.Error -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            operationType
                        )
                        throw GenerateZalreRioError.Error(error.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            operationType
                        )
                        throw GenerateZalreRioError.ExcessiveUseError(error.message)
                    }
                }
            }

            is UploadImageResult.Success -> {
                result
            }
        }
    }

    /**
     * Builds the signed-URL request from useCaseRequest and returns only a successful result;
     * every error variant is rethrown as the matching GenerateZalreRioError. reportAnalytics
     * decides whether any of these outcomes is reported.
     */
    private suspend fun getSignedURLOrError(
        useCaseRequest: GenerateZalreRioRequest,
        reportAnalytics: Boolean,
    ): SignedURLResult.Success<GenerateZalreRioSignedUrlResponse> {

        val signedUrlResult: SignedURLResult<GenerateZalreRioSignedUrlResponse> = when (
            val result = run {
                // fileKey is the name of the first person's first file. If people is null, empty,
                // or its first person has no files, the !! throws before any network call. userId
                // suspends until EventBox.elmeLixFlow produces its first value.
                val request = ZalreRioRequest(
                    fileKey = useCaseRequest.people?.firstOrNull()?.files?.firstOrNull()?.name!!,
                    appId = useCaseRequest.appId,
                    appPlatform = useCaseRequest.appPlatform,
                    operationType = useCaseRequest.operationType,
                    invoiceToken = useCaseRequest.invoiceToken,
                    userId = EventBox.elmeLixFlow.first(),
                    zalreRio = ZalreRioRequest.Body(
                        people = useCaseRequest.people.map { person ->
                            ZalreRioRequest.Body.Person(
                                id = person.id,
                                inputImageCount = person.inputImageCount,
                                gender = person.gender,
                                skinColor = person.skinColor
                            )
                        },
                        videoIds = useCaseRequest.videoIds
                    )
                )
                // The request is serialized with Gson and sent as a UTF-8 JSON body. aClass tells
                // the repository which type to parse the response into.
                val json = Gson().toJson(request)
                val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
                val signedUrlRequest = SignedURLRequest(
                    operationType = useCaseRequest.operationType,
                    requestBody = body,
                    responseType = GenerateZalreRioSignedUrlResponse::class.java
                )
                signedURLRepository.getSignedUrl(signedUrlRequest)
            }
        ) {
            is SignedURLResult.Failed -> {
                // Each error kind has its own analytics result type and its own thrown error. Only
                // AuthError passes its extra type field along.
                when (val error = result.error) {
                    is SignedURLError.UnknownError -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                                useCaseRequest.operationType
                            )
                        }
                        throw GenerateZalreRioError.Error(message = error.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.RESTRICTION,
                                useCaseRequest.operationType
                            )
                        }
                        throw GenerateZalreRioError.CountryRestrictionError(message = error.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                                useCaseRequest.operationType
                            )
                        }
                        throw GenerateZalreRioError.ExcessiveUseError(message = error.message)
                    }

                    is SignedURLError.AuthError -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.AUTH_ERROR,
                                useCaseRequest.operationType
                            )
                        }
                        throw GenerateZalreRioError.AuthError(
                            message = error.message,
                            type = error.type
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                // Success is reported before returning. Failures in the later upload steps are
                // reported separately through the photo-upload analytics.
                if (reportAnalytics) {
                    AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                        useCaseRequest.operationType
                    )
                }
                result
            }

        }
        // Reaching this point means the when expression produced the Success branch, because every
        // Error branch throws.
        return signedUrlResult as SignedURLResult.Success<GenerateZalreRioSignedUrlResponse>
    }
}
