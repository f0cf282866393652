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

class GenerateWellaRiaUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    internal val assetFileProvider: UploadCompletedCopier,
    internal val generationLocalDataSource: WellaRiaGenerationStore,
    internal val logger: Logger,
) {
    /**
     * Uploads one file and returns the Success result as is. Each failure kind is first reported
     * to analytics with the file key as its type, then thrown as the matching GenerateWellaRiaError,
     * so callers get either a Success or an exception.
     */
    suspend fun uploadImageOrError(requestId: String, imageUrl: String, photoFile: File) =
        when (
            val uploadImageResult = uploadImageRepository.uploadImage(
                UploadImageRequest(
                    operationType = requestId,
                    uploadUrl = imageUrl,
                    file = photoFile,
                ),
            )
        ) {
            is UploadImageResult.Error -> {
                when (val uploadError = uploadImageResult.error) {
                    is UploadError.Error -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            requestId,
                        )
                        throw GenerateWellaRiaError.Error(uploadError.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            requestId,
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
    suspend fun getSignedURLOrError(useCaseRequest: GenerateWellaRiaUseCaseRequest): SignedURLResult.Success<GenerateWellaRiaSignedURLResponse> {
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
                        wellaRia = GenerateWellaRiaRequest.Body(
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
            is SignedURLResult.Failed -> {
                when (val signedUrlError = signedUrlResult.error) {
                    is SignedURLError.UnknownError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            useCaseRequest.operationType,
                        )
                        throw GenerateWellaRiaError.Error(signedUrlError.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.RESTRICTION,
                            useCaseRequest.operationType,
                        )
                        throw GenerateWellaRiaError.CountryRestrictionError(signedUrlError.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            useCaseRequest.operationType,
                        )
                        throw GenerateWellaRiaError.ExcessiveUseError(signedUrlError.message)
                    }

                    is SignedURLError.AuthError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            AiFilterCommonAnalyticEvents.EventResultType.AUTH_ERROR,
                            useCaseRequest.operationType,
                        )
                        // AuthError carries the error's type as well as its message.
                        throw GenerateWellaRiaError.AuthError(
                            signedUrlError.message,
                            signedUrlError.type,
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                // Success is reported only here, and this class does not report successful
                // uploads.
                AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                    AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                    useCaseRequest.operationType,
                )
                // generate reads correlationID from this result's data.
                signedUrlResult
            }
        }
    }
}
