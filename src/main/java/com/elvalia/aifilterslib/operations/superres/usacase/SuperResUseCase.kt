/*
 * Runs the super-resolution operation for two kinds of input and turns every outcome into a
 * SuperResResult. For an original image, Original first gets a correlation id and an upload URL
 * from the signed-URL repository. It then starts the upload as a child coroutine and polls the
 * state repository with that correlation id. For a generated image, Generated sends an
 * apply-filter request, takes the returned image id and polls state with it and the caller's
 * correlation id. Each private step either returns its success type or throws a SuperResError, so
 * each public method needs only one catch that logs the error and wraps it.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import app.alrerix.AlreRixConfig
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterAPIError
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterRequest
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogEvent
import logging.Logger
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import superres.SuperResSignedURLRequest
import superres.SuperResSignedURLResponse

/**
 * Holds the data sources, repositories, logger and config used by both flows. Original and
 * Generated are inner classes, so they can only be created through a SuperResUseCase instance and
 * read these fields directly.
 */
class SuperResUseCase internal constructor(
    private val applyFilterRemoteDataSource: ApplyFilterRemoteDataSource,
    private val signedURLRepository: SignedURLRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val uploadRepository: UploadImageRepository,
    private val logger: Logger,
    private val config: AlreRixConfig
) {

    /**
     * The signed-URL call must come first, because it supplies both the correlation id used for
     * polling and the URL the upload goes to.
     */
    inner class Original {

        /**
         * Runs on Dispatchers.IO and returns the first URL of the fetched state; for example, urls
         * = ["a", "b"] gives Success("a"). Only SuperResError is caught and turned into Failed;
         * any other exception passes out of this method unchanged.
         */
        suspend fun applySuperRes(request: SuperResInput.FromOriginalImage): SuperResResult =
            withContext(Dispatchers.IO) {
                return@withContext try {
                    // getSignedURLOrError throws on every failure, so reaching the next line means
                    // the server returned a success response.
                    val signedUrlSuccess: SignedURLResult.Success<SuperResSignedURLResponse> =
                        getSignedURLOrError(request)

                    // Both correlationId and uploadUrl may be null in the response; if either is
                    // missing, the run ends as Failed before any upload or polling starts.
                    val correlationId: String =
                        signedUrlSuccess.response.correlationId ?: throw SuperResError.Error(
                            "Correlation id is null"
                        )

                    val uploadUrl: String = signedUrlSuccess.response.uploadUrl
                        ?: throw SuperResError.Error("Upload url is null")

                    // The upload runs concurrently while the state is being polled.
                    val fetchResult = coroutineScope {
                        launch { uploadImageOrError(uploadUrl, request) }

                        // Polling starts without waiting for the launched upload. Because
                        // coroutineScope waits for its child coroutines, this method also does not
                        // return until the upload coroutine has finished.
                        fetchStateOrError(
                            correlationId = correlationId,
                            request = request
                        )
                    }

                    // A null list and an empty list both give "", which the blank check below
                    // turns into an error. A whitespace-only entry such as " " is rejected as
                    // well, because the check uses isBlank.
                    val url: String = fetchResult.signedUrls?.firstOrNull() ?: ""

                    if (url.isBlank()) {
                        throw SuperResError.Error("SuperRes url is empty.")
                    }

                    return@withContext SuperResResult.Success(url)
                } catch (error: SuperResError) {
                    // The error is logged as an exception event and then returned inside Failed,
                    // so callers get a result value and never see a throw.
                    logger.log(LogEvent.ExceptionEvent(error))
                    SuperResResult.Failed(error)
                }
            }

        /**
         * Combines the input's app, operation and state fields with the correlation id issued by
         * the server. How often and how many times to poll comes from config.pollingConfig, which
         * Generated also uses.
         */
        private suspend fun fetchStateOrError(
            correlationId: String,
            request: SuperResInput.FromOriginalImage
        ): FetchResult.FetchSuccess<Any> {
            val superResStateFetchRequest = StateFetchRepositoryRequest(
                appID = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                correlationID = correlationId,
                stateName = request.stateName,
                responseType = Any::class.java,
                sourceSelection = SourceSelection.ApolloSelection(
                    pollingInterval = config.pollingConfig.repeatIntervalInMillis,
                    pollingCount = config.pollingConfig.repeatCount
                )
            )

            val fetchResult: FetchResult<Any> = stateFetchRepository.fetchState(
                request = superResStateFetchRequest
            )
            logger.log(LogEvent.LogMessage("Fetch state result: $fetchResult"))

            // A FetchError keeps only its message and becomes a generic SuperResError.Error, so
            // callers cannot tell polling failures apart by type.
            return when (fetchResult) {
                is FetchResult.FetchError -> {
                    throw SuperResError.Error(
                        errorMessage = fetchResult.error.message
                    )
                }
                is FetchResult.FetchSuccess -> {
                    fetchResult
                }
            }
        }

        /**
         * Builds the signed-URL request body from the input's file key, app fields and invoice
         * token, and gives SuperResSignedURLResponse as the type the repository should convert the
         * reply to. Each failure kind is mapped to its own SuperResError, so callers can tell
         * country restriction, excessive use and auth problems apart.
         */
        private suspend fun getSignedURLOrError(request: SuperResInput.FromOriginalImage): SignedURLResult.Success<SuperResSignedURLResponse> {
            val signedUrlRequest = SuperResSignedURLRequest(
                fileKey = request.fileKey,
                appId = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                invoiceToken = request.invoiceToken
            ).let { superResSignedURLRequest ->
                val body = Gson().toJson(superResSignedURLRequest)
                // The Gson JSON string becomes an OkHttp request body that carries this content
                // type.
                val mediaType: MediaType? = "application/json; charset=utf-8".toMediaType()
                val requestBody = body.toRequestBody(mediaType)
                SignedURLRequest(
                    operationType = request.operationType,
                    requestBody = requestBody,
                    responseType = SuperResSignedURLResponse::class.java
                )
            }

            val signedURLResult = signedURLRepository.getSignedUrl(signedUrlRequest)
            logger.log(LogEvent.LogMessage("signed url result: $signedURLResult"))

            return when (signedURLResult) {
                is SignedURLResult.Failed -> {
                    // This when is used as the value being thrown, so it must cover every
                    // SignedURLError case; adding a new case needs a branch here.
                    throw when (signedURLResult.error) {
                        is SignedURLError.UnknownError -> {
                            SuperResError.Error(
                                errorMessage = signedURLResult.error.message
                            )
                        }
                        is SignedURLError.UploadCountryRestrictionError -> {
                            SuperResError.CountryRestrictionError(
                                errorMessage = signedURLResult.error.message
                            )
                        }
                        is SignedURLError.ExcessiveUseException -> SuperResError.ExcessiveUseError(
                            errorMessage = signedURLResult.error.message
                        )
                        is SignedURLError.AuthError -> {
                            // AuthError is the only mapping that carries more than the message,
                            // because it also passes on the error's type.
                            SuperResError.AuthError(
                                errorMessage = signedURLResult.error.message,
                                type = signedURLResult.error.type
                            )
                        }
                    }
                }
                is SignedURLResult.Success -> signedURLResult
            }
        }

        /**
         * Uploads the input's file to the signed URL. The caller starts this with launch and
         * ignores the returned Success, so only a thrown error affects the caller. Generic
         * failures become SuperResError.Error, and excessive use becomes ExcessiveUseError.
         */
        private suspend fun uploadImageOrError(
            uploadUrl: String,
            request: SuperResInput.FromOriginalImage
        ): UploadImageResult.Success {
            val uploadImageRequest = UploadImageRequest(
                operationType = request.operationType,
                uploadUrl = uploadUrl,
                file = request.file
            )

            val uploadResult: UploadImageResult = uploadRepository.uploadImage(
                uploadImageRequest = uploadImageRequest
            )

            logger.log(LogEvent.LogMessage("Upload image result: $uploadResult"))

            when (uploadResult) {
                is UploadImageResult.Error -> {
                    throw when (uploadResult.error) {
                        is UploadError.Error -> {
                            SuperResError.Error(
                                errorMessage = uploadResult.error.message
                            )
                        }
                        is UploadError.ExcessiveUseException -> {
                            SuperResError.ExcessiveUseError(
                                errorMessage = uploadResult.error.message
                            )
                        }
                    }
                }
                is UploadImageResult.Success -> {
                    return uploadResult
                }
            }
        }

    }

    /**
     * Handles images the service already produced, so there is no signed URL and no upload; the
     * request carries the image path instead.
     */
    inner class Generated {

        /**
         * Applying the filter must succeed first, because its imageId is needed for polling. URL
         * extraction, the blank check and the catch work the same way as in
         * Original.applySuperRes.
         */
        suspend fun applySuperRes(request: SuperResInput.FromGeneratedImage): SuperResResult =
            withContext(Dispatchers.IO) {
                return@withContext try {
                    // Throws a SuperResError on failure, which the catch below turns into Failed.
                    val successResult: ApplyFilterResult.Success = applyFilterOrError(request)
                    val imageId: String = successResult.imageID
                    val fetchResult = fetchStateOrError(
                        imageId = imageId,
                        request = request
                    )
                    val url: String = fetchResult.signedUrls?.firstOrNull() ?: ""

                    if (url.isBlank()) {
                        throw SuperResError.Error("SuperRes url is empty.")
                    }

                    return@withContext SuperResResult.Success(url)
                } catch (error: SuperResError) {
                    logger.log(LogEvent.ExceptionEvent(error))
                    SuperResResult.Failed(error)
                }
            }

        /**
         * Unlike Original, the correlation id comes from the caller's input rather than from a
         * server response, and the imageId returned by apply-filter is added to the request.
         */
        private suspend fun fetchStateOrError(
            imageId: String,
            request: SuperResInput.FromGeneratedImage
        ): FetchResult.FetchSuccess<Any> {
            val superResStateFetchRequest = StateFetchRepositoryRequest(
                appID = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                correlationID = request.correlationID,
                stateName = request.stateName,
                responseType = Any::class.java,
                sourceSelection = SourceSelection.ApolloSelection(
                    pollingInterval = config.pollingConfig.repeatIntervalInMillis,
                    pollingCount = config.pollingConfig.repeatCount
                ),
                imageId = imageId
            )

            val fetchResult: FetchResult<Any> = stateFetchRepository.fetchState(
                request = superResStateFetchRequest
            )
            logger.log(LogEvent.LogMessage("Fetch state result: $fetchResult"))

            // As in Original, a fetch failure is reduced to a generic Error that carries only its
            // message.
            return when (fetchResult) {
                is FetchResult.FetchError -> {
                    throw SuperResError.Error(
                        errorMessage = fetchResult.error.message
                    )
                }
                is FetchResult.FetchSuccess -> {
                    fetchResult
                }
            }
        }

        /**
         * Sends the caller's correlation id, invoice token and image path to the apply-filter data
         * source. The error text comes from asFullMessage, so the ApplyFilterAPIError decides how
         * its full message is built.
         */
        private suspend fun applyFilterOrError(request: SuperResInput.FromGeneratedImage): ApplyFilterResult.Success {
            val applyFilterRequest = ApplyFilterRequest(
                appId = request.appID,
                appPlatform = request.appPlatform,
                correlationId = request.correlationID,
                invoiceToken = request.invoiceToken,
                operationType = request.operationType,
                imagePath = request.imagePath
            )

            return when (val applyFilterResult: ApplyFilterResult = applyFilterRemoteDataSource.applyFilter(
                request = applyFilterRequest
            )) {
                is ApplyFilterResult.Failed -> {
                    // Only plain errors and excessive use are mapped here; neither case produces a
                    // country-restriction or auth error from this path.
                    throw when (val error = applyFilterResult.error) {
                        is ApplyFilterAPIError.Error -> {
                            SuperResError.Error(errorMessage = error.asFullMessage())
                        }
                        is ApplyFilterAPIError.ExcessiveUseError -> {
                            SuperResError.ExcessiveUseError(errorMessage = error.asFullMessage())
                        }
                    }
                }

                is ApplyFilterResult.Success -> applyFilterResult

            }
        }

    }

}
