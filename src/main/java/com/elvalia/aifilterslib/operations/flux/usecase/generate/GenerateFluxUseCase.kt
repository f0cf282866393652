/*
 * Runs a Flux generation job as a Flow of progress states: it first requests a signed URL from the
 * server, then uploads every person's input images to the returned URLs, and then uploads a final
 * "completed" file. When all of that succeeds, it stores the job's correlation ID locally.
 * getSignedURLOrError and uploadImageOrError turn repository failures into GenerateFluxError
 * exceptions and report analytics events. generate catches those exceptions and emits them as
 * Failed states, so collectors only ever see emitted results and never see exceptions.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import app.upload.UploadCompletedCopier
import logging.LogEvent
import logging.Logger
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
import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import flux.data.FluxGenerationDaoHolder
import flux.data.FluxGenerationEntity
import flux.signedurl.FluxGenerateRequest
import flux.signedurl.GenerateFluxSignedURLResponse as GenerateFluxSignedUrlResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The repositories do the network work, assetFileProvider supplies the completion file, and
 * generationLocalDataSource keeps a record of each finished generation.
 */
class GenerateFluxUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: UploadCompletedCopier,
    private val generationLocalDataSource: FluxGenerationDaoHolder,
    private val logger: Logger
) {

    /**
     * Returns the Success result unchanged, or throws a GenerateFluxError matching the upload
     * failure. Analytics are reported here only for failures, because the success event is sent
     * once by generate after every upload has finished.
     */
    private suspend fun uploadImageOrError(
        operationType: String,
        uploadUrl: String,
        file: File
    ): UploadImageResult.Success {
        val uploadResult = uploadImageRepository.uploadImage(
            UploadImageRequest(
                operationType = operationType,
                file = file,
                uploadUrl = uploadUrl
            )
        )

        return when (uploadResult) {
            is UploadImageResult.Error -> {
                // The when branches on the upload error's subtype, and each branch reports its own
                // event type before throwing the matching error.
                when (uploadResult.error) {
                    is UploadError.Error -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            operationType
                        )
                        throw GenerateFluxError.Error(uploadResult.error.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            operationType
                        )
                        throw GenerateFluxError.ExcessiveUseError(uploadResult.error.message)
                    }
                }
            }

            is UploadImageResult.Success -> {
                uploadResult
            }
        }
    }

    /**
     * Builds the JSON generation request, asks the repository for a signed URL, and either returns
     * the typed Success or throws. When reportAnalytics is false, no signed-URL events are sent;
     * checkUserToken relies on this so that token checks stay out of the analytics.
     */
    internal suspend fun getSignedURLOrError(
        useCaseRequest: GenerateFluxUseCaseRequest,
        reportAnalytics: Boolean
    ): SignedURLResult.Success<GenerateFluxSignedUrlResponse> {

        // The key is the name of the first person's first file. If people is empty or that person
        // has no files, the !! throws a NullPointerException, and generate reports it as a generic
        // Error.
        val fileKey =
            useCaseRequest.people?.firstOrNull()?.files?.firstOrNull()?.name!!
        // Suspends until EventBox.elmeLixFlow emits its first value, and uses that value as the
        // user ID.
        val userId = EventBox.elmeLixFlow.first()

        val fluxGenerateRequest = FluxGenerateRequest(
            userId = userId,
            fileKey = fileKey,
            invoiceToken = useCaseRequest.invoiceToken,
            appId = useCaseRequest.appID,
            appPlatform = useCaseRequest.appPlatform,
            operationType = useCaseRequest.operationType,
            fluxLora = FluxGenerateRequest.Body(
                collectionId = useCaseRequest.collectionId,
                outputImageCount = useCaseRequest.outputImageCount,
                people = useCaseRequest.people?.map {
                    FluxGenerateRequest.Body.Person(
                        id = it.id,
                        gender = it.gender,
                        inputImageCount = it.inputImageCount,
                        skinColor = it.skinColor
                    )
                }
            ),
        )

        // The request is serialized with Gson into a UTF-8 JSON body, and a new Gson instance is
        // created on each call.
        val requestBody = Gson().toJson(
            fluxGenerateRequest
        ).toRequestBody("application/json; charset=utf-8".toMediaType())

        val signedURLRequest = SignedURLRequest(
            operationType = useCaseRequest.operationType,
            requestBody = requestBody,
            responseType = GenerateFluxSignedUrlResponse::class.java
        )

        val signedGenerateBGRemoveUrlResult = signedURLRepository.getSignedUrl(signedURLRequest)

        // Each failure subtype maps to one GenerateFluxError and one analytics result type. For
        // example, AuthError becomes GenerateFluxError.AuthError and keeps the error's type along
        // with its message.
        return when (signedGenerateBGRemoveUrlResult) {
            is SignedURLResult.Failed -> {

                when (signedGenerateBGRemoveUrlResult.error) {
                    is SignedURLError.UnknownError -> {

                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                                useCaseRequest.operationType
                            )
                        }

                        throw GenerateFluxError.Error(signedGenerateBGRemoveUrlResult.error.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.RESTRICTION,
                                useCaseRequest.operationType
                            )
                        }

                        throw GenerateFluxError.CountryRestrictionError(
                            signedGenerateBGRemoveUrlResult.error.message
                        )
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                                useCaseRequest.operationType
                            )
                        }

                        throw GenerateFluxError.ExcessiveUseError(
                            signedGenerateBGRemoveUrlResult.error.message
                        )
                    }

                    is SignedURLError.AuthError -> {
                        if (reportAnalytics) {
                            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                                AiFilterCommonAnalyticEvents.EventResultType.AUTH_ERROR,
                                useCaseRequest.operationType
                            )
                        }

                        throw GenerateFluxError.AuthError(
                            signedGenerateBGRemoveUrlResult.error.message,
                            signedGenerateBGRemoveUrlResult.error.type
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                if (reportAnalytics) {
                    AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                        useCaseRequest.operationType
                    )
                }

                // The cast only narrows the generic type argument. Because of type erasure it is
                // not checked at runtime, so the response type rests on the responseClass passed
                // in the request.
                signedGenerateBGRemoveUrlResult as SignedURLResult.Success<GenerateFluxSignedUrlResponse>
            }
        }
    }

    /**
     * Emits Idle first, then one Uploading state before each image upload, then either Success
     * with the correlation ID or a single Failed state. The work runs only while the returned Flow
     * is being collected.
     */
    fun generate(
        useCaseRequest: GenerateFluxUseCaseRequest
    ): Flow<GenerateFluxResult> = flow {
        try {
            emit(GenerateFluxResult.Idle)
            val signedURLResult = getSignedURLOrError(useCaseRequest, true)

            // Upload URLs, the completed URL and the correlation ID are all required, and a
            // missing one fails the whole generation before any upload starts.
            val uploadUrls =
                signedURLResult.response.content?.people ?: throw GenerateFluxError.Error(
                    "Upload urls can not be null"
                )

            val completedUrl = signedURLResult.response.content.completedUrl
                ?: throw GenerateFluxError.Error("Completed url can not be null")

            val correlationId = signedURLResult.response.correlationId
                ?: throw GenerateFluxError.Error("Correlation ID can not be null")

            // This is the total number of uploads across all people, with a null URL list counted
            // as 0. For example, two people with 3 and 2 URLs give 5.
            val uploadItemCount2 =
                uploadUrls.sumOf { it.uploadUrls?.size ?: 0 }

            var uploadedCount = 0

            // The URL at position [index][index2] is paired with people[index].files[index2], so
            // the server's URL lists must line up with the request's files. The counter is
            // increased before emitting, so the first state is Uploading(1, 5) while image 1 of 5
            // is still being sent.
            uploadUrls.forEachIndexed { index, personUrlItem ->
                personUrlItem.uploadUrls?.forEachIndexed { index2, url ->
                    uploadedCount++
                    logger.log(
                        LogEvent.LogMessage(
                            "Generation is continuing: Item ${index + 1}:${index2 + 1} is uploading..."
                        )
                    )

                    emit(
                        GenerateFluxResult.Uploading(
                            uploadedImageCount = uploadedCount,
                            totalImageCount = uploadItemCount2
                        )
                    )

                    // If there is no file at the matching position, the !! throws, and the
                    // catch-all below turns that into a Failed state.
                    uploadImageOrError(
                        operationType = useCaseRequest.operationType,
                        uploadUrl = url,
                        file = useCaseRequest.people?.getOrNull(index)?.files?.getOrNull(index2)!!
                    )
                }
            }
            // The completion file is uploaded only after every image upload has succeeded, because
            // any earlier failure throws out of the loop.
            logger.log(
                LogEvent.LogMessage(
                    "Generation is continuing: Completing with final json file..."
                )
            )

            // Complete
            uploadImageOrError(
                operationType = useCaseRequest.operationType,
                uploadUrl = completedUrl,
                file = assetFileProvider.copyUploadCompletedToCache()
            )

            // The photo-upload success event is sent once, covering every image and the completion
            // file.
            AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                useCaseRequest.operationType
            )

            logger.log(
                LogEvent.LogMessage(
                    "Generation is completed! Correlation ID : $correlationId"
                )
            )
            // The record is written before Success is emitted, so if the insert fails, collectors
            // receive Failed instead.
            generationLocalDataSource.fluxGenerationDao.insertFluxGeneration(
                FluxGenerationEntity(
                    correlationId,
                    System.currentTimeMillis(),
                    null
                )
            )

            emit(GenerateFluxResult.Success(signedURLResult.response.correlationId))
        } catch (generateFluxError: GenerateFluxError) {
            // Typed errors are passed through unchanged, while any other exception is wrapped
            // below as a generic Error carrying its message.
            emit(GenerateFluxResult.Failed(generateFluxError))
        }
    }.catch { exception ->
        if (exception !is Exception) throw exception
        emit(GenerateFluxResult.Failed(GenerateFluxError.Error(exception.message)))
    }
}
