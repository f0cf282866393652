/*
 * Runs an AI mix generation as a cold flow of states. It first requests a signed URL whose JSON
 * body describes the prompts and people, then uploads every person's files one at a time, and ends
 * with the correlation ID from the signed-URL response. Both steps turn a repository failure into
 * an analytics event and a thrown GenerateWellaRiaError, which generate catches and emits as Failed,
 * so collectors see the failure as a state. The signed-URL call must succeed before any upload
 * starts.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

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
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import wellaria.data.WellaRiaGenerationStore
import wellaria.upload.GenerateWellaRiaRequest
import wellaria.upload.GenerateWellaRiaSignedURLResponse
import app.upload.UploadCompletedCopier
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class GenerateWellaRiaUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: UploadCompletedCopier,
    private val generationLocalDataSource: WellaRiaGenerationStore,
    private val logger: Logger,
) {
    /**
     * Puts Idle before the generate flow, so a collector sees Idle, then the Uploading states,
     * then either Success or Failed.
     */
    fun checkUserToken(useCaseRequest: GenerateWellaRiaUseCaseRequest): Flow<GenerateWellaRiaState> = flow {
        emit(GenerateWellaRiaState.Idle)
        emitAll(generate(useCaseRequest))
    }

    /**
     * Files are flattened across people in list order. With people holding 2 and 1 files, the flow
     * emits Uploading(0, 3), Uploading(1, 3), Uploading(2, 3) and then Success. Each count is
     * emitted before its upload, so it never reaches the total.
     */
    fun generate(useCaseRequest: GenerateWellaRiaUseCaseRequest): Flow<GenerateWellaRiaState> = flow {
        try {
            val files = useCaseRequest.people.orEmpty().flatMap { it.files }
            // This runs before any upload, so if it throws, no file is sent.
            val signedUrlResult = getSignedUrlOrError(useCaseRequest)
            files.forEachIndexed { index, file ->
                emit(GenerateWellaRiaState.Uploading(uploadedImageCount = index, totalImageCount = files.size))
                // Each file's own name is its upload key, and the first failure throws and skips
                // the remaining files.
                uploadImageOrError(fileKey = file.name, appId = useCaseRequest.appID, file = file)
            }
            // The correlation ID comes from the signed-URL response, not from any upload result.
            emit(GenerateWellaRiaState.Success(correlationID = signedUrlResult.data.correlationID))
        } catch (error: GenerateWellaRiaError) {
            // Only GenerateWellaRiaError becomes a Failed state. Other exceptions, such as the
            // NullPointerException when no first file exists, reach the collector.
            emit(GenerateWellaRiaState.Failed(error))
        }
    }

    /**
     * Uploads one file and returns the Success result as is. Each failure kind is first reported
     * to analytics with the file key as its type, then thrown as the matching GenerateWellaRiaError,
     * so callers get either a Success or an exception.
     */
    suspend fun uploadImageOrError(fileKey: String, appId: String, file: File) =
        when (
            val uploadImageResult = uploadImageRepository.uploadImage(
                UploadImageRequest(
                    fileKey = fileKey,
                    bundleId = appId,
                    file = file,
                ),
            )
        ) {
            is UploadImageResult.Failure -> {
                when (val uploadError = uploadImageResult.error) {
                    is UploadError.Error -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            result = AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            type = fileKey,
                        )
                        throw GenerateWellaRiaError.Error(uploadError.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            result = AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            type = fileKey,
                        )
                        throw GenerateWellaRiaError.ExcessiveUseError(uploadError.message)
                    }
                }
            }

            is UploadImageResult.Success -> {
                uploadImageResult
            }
        }

    /**
     * Returns only a Success. Every failure kind is reported to analytics under the operation type
     * and thrown as a GenerateWellaRiaError, and a success is reported too before it is returned. If
     * people is null or empty, or the first person has no files, the !! throws a
     * NullPointerException before any request is made.
     */
    suspend fun getSignedUrlOrError(useCaseRequest: GenerateWellaRiaUseCaseRequest): SignedURLResult.Success {
        // The first file of the first person names the request.
        val fileKey = useCaseRequest.people?.firstOrNull()?.files?.firstOrNull()?.name!!
        // Suspends until the EventBox pro event flow emits once, and sends that first value as the
        // user ID.
        val userId = EventBox.elmeLixFlow.first()
        // The request object is serialized with Gson and sent as a UTF-8 JSON body, and the
        // response is parsed as GenerateWellaRiaSignedURLResponse. The operation type goes both on
        // the request and inside the body.
        return when (
            val signedUrlResult = signedURLRepository.getSignedUrl(
                SignedURLRequest(
                    operationType = useCaseRequest.operationType,
                    requestBody = GenerateWellaRiaRequest(
                        fileKey = fileKey,
                        appId = useCaseRequest.appID,
                        appPlatform = useCaseRequest.appPlatform,
                        operationType = useCaseRequest.operationType,
                        invoiceToken = useCaseRequest.invoiceToken,
                        userId = userId,
                        body = GenerateWellaRiaRequest.Body(
                            selection = useCaseRequest.selections.map {
                                // Each selection keeps only its prompt ID and the number of output
                                // images it asks for.
                                GenerateWellaRiaRequest.Body.Selection(
                                    promptId = it.promptId,
                                    outputImageCount = it.outputImageCount,
                                )
                            },
                            people = useCaseRequest.people!!.map {
                                // Person entries carry only metadata and an input count, while the
                                // files themselves go through the upload step.
                                GenerateWellaRiaRequest.Body.Person(
                                    id = it.id,
                                    gender = it.gender,
                                    skinColor = it.skinColor,
                                    inputImageCount = it.inputImageCount,
                                )
                            },
                        ),
                    ).run { Gson().toJson(this) }.toRequestBody("application/json; charset=utf-8".toMediaType()),
                    responseType = GenerateWellaRiaSignedURLResponse::class.java,
                ),
            )
        ) {
            is SignedURLResult.Failure -> {
                when (val signedUrlError = signedUrlResult.error) {
                    is SignedURLError.UnknownError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            result = AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            type = useCaseRequest.operationType,
                        )
                        throw GenerateWellaRiaError.Error(signedUrlError.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            result = AiFilterCommonAnalyticEvents.EventResultType.RESTRICTION,
                            type = useCaseRequest.operationType,
                        )
                        throw GenerateWellaRiaError.CountryRestrictionError(signedUrlError.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            result = AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            type = useCaseRequest.operationType,
                        )
                        throw GenerateWellaRiaError.ExcessiveUseError(signedUrlError.message)
                    }

                    is SignedURLError.AuthError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            result = AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            type = useCaseRequest.operationType,
                        )
                        // AuthError carries the error's type as well as its message.
                        throw GenerateWellaRiaError.AuthError(
                            localizedMessage = signedUrlError.message,
                            signedUrlError.type,
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                // Success is reported only here, and this class does not report successful
                // uploads.
                AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                    result = AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                    type = useCaseRequest.operationType,
                )
                // generate reads correlationID from this result's data.
                signedUrlResult
            }
        }
    }
}
