/*
 * Runs a face-swap generation as a cold Flow of results. It first requests signed URLs from a
 * repository, then uploads each person's photos to the URLs returned for each person and photo,
 * then uploads a copied completion file to the completed URL and stores the correlation ID through
 * a local DAO. checkUserToken runs only the signed-URL request, without analytics, and reports the
 * correlation ID. Both flows emit Started first and report a failure as one Error emission rather
 * than throwing to the collector. The private helpers turn repository error results into
 * GenerateGalbeRioError subtypes, reporting analytics before throwing, so the flows only handle
 * success values.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

import app.galberio.upload.GalbeRioRequest
import app.galberio.upload.GenerateGalbeRioSignedURLResponse as GenerateGalbeRioSignedUrlResponse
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
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import data.galberio.GalbeRioGenerationEntity
import data.galberio.GalbeRioGenerationRepository as FaceSwapGenerationLocalDataSource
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
 * Holds no mutable state of its own. Each collection of a returned flow runs every step again, so
 * collecting the same generate flow twice requests new signed URLs and repeats all uploads.
 */
class GenerateGalbeRioUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: UploadCompletedCopier,
    private val generationLocalDataSource: FaceSwapGenerationLocalDataSource,
    private val logger: Logger
) {

    /**
     * Emits Started and then either CorrelationIdReceived or Error. No uploads or database writes
     * happen here, and signed-URL analytics are suppressed by passing false.
     */
    fun checkUserToken(useCaseRequest: GenerateGalbeRioRequest): Flow<GenerateUseCaseResult> =
        flow {
            // GenerateGalbeRioError is caught first so its subtype (country restriction, excessive
            // use, auth) reaches the collector unchanged. Any other exception, including a
            // NullPointerException from a !! in the request building, is wrapped into
            // GenerateGalbeRioError.Error carrying only its message.
            try {
                emit(GenerateUseCaseResult.Idle)
                val signedURLResult = getSignedURLOrError(useCaseRequest, false)
                val correlationId = signedURLResult.response.correlationId
                    ?: throw GenerateGalbeRioError.Error("Correlation ID can not be null")
                emit(GenerateUseCaseResult.Success(correlationId))
            } catch (error: GenerateGalbeRioError) {
                emit(GenerateUseCaseResult.Failed(error))
            } catch (e: Exception) {
                emit(GenerateUseCaseResult.Failed(GenerateGalbeRioError.Error(e.message)))
            }
        }

    /**
     * Generates a face swap from the photos of the given people.
     *
     * The process consists of three steps.
     *
     * First step is getting Signed URLs which are required for uploading photos.
     * Second step is uploading photos to related signed URLs.
     * Third step is uploading a json file to the completed signed URL as `final` call.
     */
    fun generate(useCaseRequest: GenerateGalbeRioRequest): Flow<GenerateUseCaseResult> = flow {
        // Catch order matches checkUserToken, so a typed error from the helpers keeps its subtype
        // and anything else becomes a plain Error.
        try {
            emit(GenerateUseCaseResult.Idle)

            //generate signed url
            val signedUrlResponse =
                getSignedURLOrError(useCaseRequest, true).response

            //upload photos
            val uploadUrls = signedUrlResponse.content?.uploadUrls
                ?: throw GenerateGalbeRioError.Error("Upload urls can not be null")

            //final call
            val completedUrl = signedUrlResponse.content?.completedUrl
                ?: throw GenerateGalbeRioError.Error("Completed url can not be null")

            //correlation id
            val correlationId = signedUrlResponse.correlationId
                ?: throw GenerateGalbeRioError.Error("Correlation ID can not be null")

            // Total count of uploads
            val total = uploadUrls.flatMap { it }.size
            // total counts every inner upload URL across all people, and pos is a running 1-based
            // position. For example, uploadUrls [[a, b], [c]] gives total 3 and emits Progress
            // (1,3), (2,3) and (3,3).
            var pos = 0
            // The outer index i selects the person and the inner index n selects that person's
            // file, so people and files must line up by position with uploadUrls. A missing
            // person, a missing file or a null uploadUrl throws NullPointerException, which is
            // emitted as a generic Error. Uploads run one after another, and the first failure
            // stops the loop and skips the completion step.
            uploadUrls.forEachIndexed { i, uploads ->
                uploads.forEachIndexed { n, upload ->
                    pos++
                    logger.log(
                        LogEvent.LogMessage(
                            "Generation is continuing: Item ${i + 1}:${n + 1} is uploading..."
                        )
                    )
                    // Progress is emitted before its upload starts, so (3,3) means the third
                    // upload has begun, not finished.
                    emit(GenerateUseCaseResult.Uploading(pos, total))

                    val uploadUrl = upload.uploadUrl!!
                    val file = useCaseRequest.people?.getOrNull(i)?.files?.getOrNull(n)!!
                    uploadImageOrError(useCaseRequest.operationType, uploadUrl, file)
                }
            }

            logger.log(LogEvent.LogMessage("Generation is continuing: Completing with final json file..."))

            // The completion file is sent only after every photo upload succeeded. It goes through
            // the same upload helper, so a failure here is reported as a photo-upload error event.
            val jsonFile = assetFileProvider.copyUploadCompletedToCache()
            uploadImageOrError(useCaseRequest.operationType, completedUrl, jsonFile)

            // Success is reported once, only after the completion upload returns successfully.
            AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                useCaseRequest.operationType
            )

            logger.log(LogEvent.LogMessage("Generation is completed! Correlation ID : $correlationId"))

            // The entity gets the correlation ID, the current wall-clock time in milliseconds and
            // null. The insert runs before CorrelationIdReceived is emitted, so if it throws, the
            // collector gets an Error and never receives the ID.
            generationLocalDataSource.dao.insert(
                GalbeRioGenerationEntity(
                    correlationID = correlationId,
                    createdAt = System.currentTimeMillis(),
                    null,
                )
            )

            // Last emission on success, and the only place the collector learns the correlation ID
            // from generate.
            emit(GenerateUseCaseResult.Success(correlationId))
        } catch (error: GenerateGalbeRioError) {
            emit(GenerateUseCaseResult.Failed(error))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(GenerateUseCaseResult.Failed(GenerateGalbeRioError.Error(e.message)))
        }
    }

    /**
     * Obtains Signed URLs for uploading and finishing generation.
     */
    private suspend fun getSignedURLOrError(
        useCaseRequest: GenerateGalbeRioRequest, showAnalytics: Boolean
    ): SignedURLResult.Success<GenerateGalbeRioSignedUrlResponse> {
        // Serializes a GalbeRioRequest with Gson into a JSON body. fileKey is the name of the
        // first person's first file. userId is the first value of EventBox.elmeLixFlow, so this
        // call suspends until that flow emits. A null or empty people list, or a first person with
        // no files, throws NullPointerException before any network request.
        val signedUrlResult = signedURLRepository.getSignedUrl(
            SignedURLRequest(
                operationType = useCaseRequest.operationType,
                requestBody = GalbeRioRequest(
                    fileKey = useCaseRequest.people?.firstOrNull()?.files?.firstOrNull()?.name!!,
                    appId = useCaseRequest.appId,
                    appPlatform = useCaseRequest.appPlatform,
                    operationType = useCaseRequest.operationType,
                    invoiceToken = useCaseRequest.invoiceToken,
                    userId = EventBox.elmeLixFlow.first(),
                    galbeRioImage = GalbeRioRequest.Body(
                        collectionId = useCaseRequest.collectionId,
                        people = useCaseRequest.people?.map {
                            // Only per-person metadata is sent here; the image files themselves
                            // are uploaded later to the returned URLs.
                            GalbeRioRequest.Body.Person(
                                id = it.id,
                                inputImageCount = it.inputImageCount,
                                gender = it.gender,
                                skinColor = it.skinColor,
                            )
                        },
                    )
                ).let { init ->
                    Gson().toJson(init)
                }.toRequestBody("application/json; charset=utf-8".toMediaType()),
                responseType = GenerateGalbeRioSignedUrlResponse::class.java,
            )
        )

        // Each signed-URL error subtype is reported under its own analytics result type when
        // showAnalytics is true, then rethrown as the matching GenerateGalbeRioError. AuthError
        // also passes on the error's type.
        if (signedUrlResult is SignedURLResult.Failed) {
            when (signedUrlResult.error) {
                is SignedURLError.UnknownError -> {
                    if (showAnalytics) {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            useCaseRequest.operationType
                        )
                    }
                    throw GenerateGalbeRioError.Error(signedUrlResult.error.message)
                }
                is SignedURLError.UploadCountryRestrictionError -> {
                    if (showAnalytics) {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.RESTRICTION,
                            useCaseRequest.operationType
                        )
                    }
                    throw GenerateGalbeRioError.CountryRestrictionError(signedUrlResult.error.message)
                }
                is SignedURLError.ExcessiveUseException -> {
                    if (showAnalytics) {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            useCaseRequest.operationType
                        )
                    }
                    throw GenerateGalbeRioError.ExcessiveUseError(signedUrlResult.error.message)
                }
                is SignedURLError.AuthError -> {
                    if (showAnalytics) {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.AUTH_ERROR,
                            useCaseRequest.operationType
                        )
                    }
                    throw GenerateGalbeRioError.AuthError(
                        signedUrlResult.error.message,
                        signedUrlResult.error.type
                    )
                }
            }
        }

        // Reached only when no error was thrown. Success is reported only when showAnalytics is
        // true, that is, from generate and not from checkUserToken.
        if (showAnalytics) {
            AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                useCaseRequest.operationType
            )
        }

        return signedUrlResult as SignedURLResult.Success<GenerateGalbeRioSignedUrlResponse>
    }

    /**
     * Uploads one file to one URL and returns the success result. Unlike the signed-URL helper, it
     * always reports upload analytics on error, because there is no flag, before throwing the
     * matching GenerateGalbeRioError.
     */
    private suspend fun uploadImageOrError(
        operationType: String, url: String, file: File
    ): UploadImageResult.Success {
        val uploadImageResult = uploadImageRepository.uploadImage(
            UploadImageRequest(
                operationType = operationType, uploadUrl = url, file = file
            )
        )

        if (uploadImageResult is UploadImageResult.Error) {
            when (uploadImageResult.error) {
                is UploadError.Error -> {
                    AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                        AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR, operationType
                    )
                    throw GenerateGalbeRioError.Error(uploadImageResult.error.message)
                }
                is UploadError.ExcessiveUseException -> {
                    AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                        AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE, operationType
                    )
                    throw GenerateGalbeRioError.ExcessiveUseError(uploadImageResult.error.message)
                }
            }
        }
        // Every error subtype handled above throws, so this cast only sees a success result.
        return uploadImageResult as UploadImageResult.Success
    }
}
