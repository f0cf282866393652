/*
 * Runs the filters flow: it requests a signed upload URL, uploads the image, waits for the
 * server's ready state and then loads the filter list, turning each step's failure into a
 * FiltersError. Both public entry points follow the same order on the IO dispatcher. The
 * signed-URL response supplies the correlation id, and every later step is keyed by it. Each
 * private helper either returns its success value or reports an analytics result and throws, so
 * the public methods catch all failures in one place. Every exception becomes a logged Error
 * result rather than escaping.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import com.google.gson.Gson
import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents.EventResultType
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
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
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepository
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext
import logging.LogEvent
import logging.Logger
import miletia.filters.model.FiltersSignedURLRequest
import miletia.filters.model.FiltersSignedURLResponse
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepositoryRequest
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepositoryRequest.V3FiltersRequest
import com.elvalia.aifilterslib.operations.miletia.repository.filters.V3FiltersResult
import com.elvalia.aifilterslib.operations.miletia.repository.filters.CustomV3FiltersResult
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersV4Result
import app.alrerix.AlreRixConfig
import miletia.FiltersProcessingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no mutable state: every call builds its own requests from the passed request, the shared
 * config and the injected repositories, so one instance can serve many calls.
 */
class FiltersUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val processingRepository: FiltersProcessingRepository,
    private val filtersRepository: FiltersRepository,
    private val logger: Logger,
    private val config: AlreRixConfig,
) {

    /**
     * Returns Success with the ready context and the custom filters list, or Error carrying a
     * FiltersError; other exceptions are wrapped with their message, or "filters error" when the
     * message is null.
     */
    suspend fun <T> getCustomV3Filters(
        request: FiltersRequest.Custom,
    ): FiltersResult<T> = withContext(Dispatchers.IO) {
        // The signed-URL step must come first, because it yields the correlation id that the
        // upload and the state fetch are keyed by.
        try {
            coroutineScope {
            val signedUrlResult = getSignedURLOrError(request = request)

            // Both ids are checked here, before any coroutine is launched, so the launched helpers
            // always receive a non-null correlation id.
            val correlationId = signedUrlResult.response.correlationId
                ?: throw FiltersError.Error("Correlation id is null")
            // The upload URL is only null-checked here and its value is not used; a null URL stops
            // the flow with an Error before any upload starts.
            signedUrlResult.response.uploadUrl ?: throw FiltersError.Error("Upload url is null")

            // The launched jobs are children of the coroutineScope block, so this method returns only
            // after they finish, even once the main path has produced its result.
            launch {
                trackCustomUpload(
                    request = request,
                    signedUrlResult = signedUrlResult
                )
            }

            // Starts a second state fetch with the same correlation id; the main path below runs
            // its own fetch and does not read this job's result.
            launch {
                trackCustomState(
                    signedUrlResult = signedUrlResult,
                    request = request
                )
            }

            // Suspends until the state fetch succeeds or throws; only a FetchSuccess reaches the
            // next line.
            val uploadResult = fetchStateOrError(
                correlationId = correlationId,
                request = request
            )
            processingRepository.process(correlationId, request.file.path)

            // A success without a context throws "Filters context is null", so a result is built
            // only when the ready context is present.
            uploadResult.context?.let { filtersReadyResult ->
                val customV3FiltersResult = getCustomV3FiltersOrError(
                    request = V3FiltersRequest.CustomV3FiltersRequest(
                        sourceId = request.sourceId,
                        sourceUrl = request.sourceUrl,
                        sourcePlatform = request.sourceType
                    )
                )
                // Pairs the ready context from the state fetch with the filters from the custom
                // request, which is built from the request's source id, URL and type.
                FiltersResult.Success(
                    filtersReadyResult,
                    customV3FiltersResult.filters as T
                )
            } ?: throw FiltersError.Error("Filters context is null")
            }
        } catch (e: FiltersError) {
            // FiltersError subtypes such as CountryRestrictionError or NoFaceFoundError are passed
            // on unchanged, so callers can still tell the failure cases apart.
            logger.log(logEvent = LogEvent.ExceptionEvent(e))
            FiltersResult.Error(
                error = e
            )
        } catch (e: Exception) {
            // Any other exception, such as a network or parse failure, is logged and then
            // collapsed into the generic FiltersError.Error.
            logger.log(logEvent = LogEvent.ExceptionEvent(e))
            FiltersResult.Error(
                error = FiltersError.Error(
                    e.message ?: "filters error"
                )
            )
        }

    }

    /**
     * Works like the custom flow but returns V3UseCaseResult, and it chooses the filters request
     * from the useV4 flag.
     */
    suspend fun getV3Filters(
        request: FiltersRequest.V3,
    ): V3UseCaseResult {
        return withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                val signedUrlResult = getSignedURLOrError(request = request)

                val correlationId = signedUrlResult.response.correlationId
                    ?: throw FiltersError.Error("Correlation id is null")
                signedUrlResult.response.uploadUrl ?: throw FiltersError.Error("Upload url is null")

                // These are child jobs of the coroutineScope block, as in the custom flow, so the
                // result is returned only after both of them finish.
                launch {
                    trackV3Upload(
                        request = request,
                        signedUrlResult = signedUrlResult
                    )
                }

                launch {
                    trackV3State(
                        signedUrlResult = signedUrlResult,
                        request = request
                    )
                }

                val uploadResult = fetchStateOrError(
                    correlationId = correlationId,
                    request = request
                )
                processingRepository.process(correlationId, request.file.path)

                // When useV4 is true an Empty request is sent; otherwise the filtersUrl from the
                // ready context is passed on. Either way the request goes through
                // getV3FiltersOrError.
                uploadResult.context?.let { filtersReadyResult ->
                    val v3FiltersResult = getV3FiltersOrError(
                        request = if (request.useV4) V3FiltersRequest.Empty() else V3FiltersRequest.WithUrl(filtersReadyResult.filtersUrl)
                    )
                    // Success carries the ready context along with the repository's filters, so
                    // callers keep the server state as well as the list.
                    V3UseCaseResult.Success(filtersReadyResult, v3FiltersResult.filters)
                } ?: throw FiltersError.Error("Filters context is null")
                }
            } catch (e: FiltersError) {
                // Known failures keep their specific type and are logged before they are returned
                // as an Error result.
                logger.log(logEvent = LogEvent.ExceptionEvent(e))
                V3UseCaseResult.Error(
                    error = e
                )
            } catch (e: Exception) {
                // The fallback text "filters error" is used only when the exception carries no
                // message.
                logger.log(logEvent = LogEvent.ExceptionEvent(e))
                V3UseCaseResult.Error(
                    error = FiltersError.Error(
                        e.message ?: "filters error"
                    )
                )
            }
        }
    }

    /**
     * Returns without uploading when the correlation id is null; a failed upload throws out of the
     * launched job.
     */
    private suspend fun trackCustomUpload(
        request: FiltersRequest.Custom,
        signedUrlResult: SignedURLResult.Success<FiltersSignedURLResponse>,
    ) {
        // The UploadImageResult.Success returned here is discarded; only the analytics report and
        // the throw matter.
        uploadImageOrError(
            uploadUrl = signedUrlResult.response.uploadUrl ?: return,
            request = request
        )
    }

    /**
     * Repeats the state fetch for the custom flow; its return value is dropped.
     */
    private suspend fun trackCustomState(
        signedUrlResult: SignedURLResult.Success<FiltersSignedURLResponse>,
        request: FiltersRequest.Custom,
    ) {
        fetchStateOrError(
            correlationId = signedUrlResult.response.correlationId ?: return,
            request = request
        )
    }

    /**
     * Same upload step as trackCustomUpload, but typed for the V3 request.
     */
    private suspend fun trackV3Upload(
        request: FiltersRequest.V3,
        signedUrlResult: SignedURLResult.Success<FiltersSignedURLResponse>,
    ) {
        uploadImageOrError(
            uploadUrl = signedUrlResult.response.uploadUrl ?: return,
            request = request
        )
    }

    /**
     * Same state fetch as trackCustomState, but typed for the V3 request.
     */
    private suspend fun trackV3State(
        signedUrlResult: SignedURLResult.Success<FiltersSignedURLResponse>,
        request: FiltersRequest.V3,
    ) {
        fetchStateOrError(
            correlationId = signedUrlResult.response.correlationId ?: return,
            request = request
        )
    }

    /**
     * Get signed url by executing the upload signed url endpoint.
     */
    private suspend fun getSignedURLOrError(
        request: FiltersRequest,
    ): SignedURLResult.Success<FiltersSignedURLResponse> {
        // The file key is sent as uid next to the app and operation details and the invoice token,
        // serialised to JSON with a new Gson instance.
        val signedUrlRequestJson = Gson().toJson(
            FiltersSignedURLRequest(
                fileKey = request.fileKey,
                appId = request.appId,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                invoiceToken = request.invoiceToken
            )
        )

        // responseClass tells the repository which type to parse the response into, which is why
        // the result is typed with FiltersSignedURLResponse.
        val signedUrlRequest = SignedURLRequest(
            operationType = request.operationType,
            requestBody = signedUrlRequestJson.toRequestBody(
                "application/json; charset=utf-8".toMediaType()
            ),
            responseType = FiltersSignedURLResponse::class.java
        )

        // The repository reports failure as an Error value rather than by throwing, so the when
        // below maps it.
        val signedUrlResult = signedURLRepository.getSignedUrl(signedUrlRequest)

        // The whole result is logged before the branch, so errors and successes both appear in the
        // log.
        logger.log(
            logEvent = LogEvent.LogMessage(
                message = "signed url result: $signedUrlResult"
            )
        )

        // Every branch sends exactly one signed-URL analytics event tagged with the operation
        // type, then either throws or returns.
        when (signedUrlResult) {
            is SignedURLResult.Failed -> {
                // Each SignedURLError maps to its own FiltersError: unknown to Error, country
                // restriction to CountryRestrictionError, excessive use to ExcessiveUseError.
                when (val err = signedUrlResult.error) {
                    is SignedURLError.UnknownError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            EventResultType.UNKNOWN_ERROR,
                            request.operationType
                        )
                        throw FiltersError.Error(err.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            EventResultType.RESTRICTION,
                            request.operationType
                        )
                        throw FiltersError.CountryRestrictionError(err.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            EventResultType.EXCESSIVE_USE,
                            request.operationType
                        )
                        throw FiltersError.ExcessiveUseError(err.message)
                    }

                    is SignedURLError.AuthError -> {
                        AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                            EventResultType.AUTH_ERROR,
                            request.operationType
                        )
                        // Unlike the other branches, AuthError also carries the code, type and
                        // payload, so callers can act on the auth failure in detail.
                        throw FiltersError.AuthError(
                            err.message,
                            err.code,
                            err.type,
                            err.errorPayload
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                // SUCCESS is reported before returning, so the event is sent only once the signed
                // URL is known.
                AiFilterCommonAnalyticEvents.reportSignedUrlFinished(
                    EventResultType.SUCCESS,
                    request.operationType
                )
                return signedUrlResult
            }
        }
    }

    /**
     * Upload image by executing the upload image endpoint.
     */
    private suspend fun uploadImageOrError(
        uploadUrl: String,
        request: FiltersRequest,
    ): UploadImageResult.Success {
        // The upload is identified by the correlation id and file type, not by the signed URL
        // itself.
        val uploadRequest = UploadImageRequest(
            operationType = request.operationType,
            uploadUrl = uploadUrl,
            file = request.file
        )

        // Errors come back as values: UploadError.Error becomes FiltersError.Error and
        // ExcessiveUseException becomes ExcessiveUseError.
        val result = uploadImageRepository.uploadImage(
            uploadRequest
        )

        logger.log(
            logEvent = LogEvent.LogMessage(
                message = "Upload image result: $result"
            )
        )

        // Every outcome sends one photo-upload analytics event with a result type, then either
        // throws or returns the success.
        when (result) {
            is UploadImageResult.Error -> {
                when (val err = result.error) {
                    is UploadError.Error -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            EventResultType.UNKNOWN_ERROR,
                            request.operationType
                        )
                        throw FiltersError.Error(err.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                            EventResultType.EXCESSIVE_USE,
                            request.operationType
                        )
                        throw FiltersError.ExcessiveUseError(err.message)
                    }
                }
            }

            is UploadImageResult.Success -> {
                AiFilterCommonAnalyticEvents.reportPhotoUploadFinished(
                    EventResultType.SUCCESS,
                    request.operationType
                )
                return result
            }
        }
    }

    /**
     * Waits for the state named by request.stateName for this correlation id and parses its
     * context as FiltersReadyContext.
     */
    private suspend fun fetchStateOrError(
        correlationId: String,
        request: FiltersRequest,
    ): FetchResult.FetchSuccess<FiltersReadyContext> {
        // The polling interval and repeat count come from the shared config, so every fetch in
        // every flow polls at the same pace.
        val pollingConfig = config.pollingConfig

        // The context class decides how the state payload is parsed, and the public flows rely on
        // it for filtersUrl and the result context.
        val stateFetchRequest = StateFetchRepositoryRequest(
            appID = request.appId,
            appPlatform = request.appPlatform,
            operationType = request.operationType,
            correlationID = correlationId,
            stateName = request.stateName,
            responseType = FiltersReadyContext::class.java,
            sourceSelection = SourceSelection.ApolloSelection(
                pollingInterval = pollingConfig.repeatIntervalInMillis,
                pollingCount = pollingConfig.repeatCount
            )
        )

        // Failures are returned as FetchError values, which the when below maps to typed errors.
        val fetchStateResult = stateFetchRepository.fetchState(stateFetchRequest)
        logger.log(
            logEvent = LogEvent.LogMessage(
                message = "Fetch state result: $fetchStateResult"
            )
        )

        // Each outcome sends one effects-ready analytics event, then either throws or returns.
        when (fetchStateResult) {
            is FetchResult.FetchError -> {
                // A null message from the subscription falls back to a fixed text for each error
                // type, for example "no face found" for NoFaceFoundError.
                when (val err = fetchStateResult.error) {
                    is SubscribeEventError.Error -> {
                        AiFilterCommonAnalyticEvents.reportEffectsReadyFinished(
                            EventResultType.UNKNOWN_ERROR,
                            request.operationType
                        )
                        throw FiltersError.Error(
                            err.message ?: "filters fetch state error"
                        )
                    }

                    is SubscribeEventError.ViolenceError -> {
                        AiFilterCommonAnalyticEvents.reportEffectsReadyFinished(
                            EventResultType.VIOLATION_ERROR,
                            request.operationType
                        )
                        throw FiltersError.ViolenceError(
                            err.message ?: "violence error"
                        )
                    }

                    is SubscribeEventError.NoFaceFoundError -> {
                        AiFilterCommonAnalyticEvents.reportEffectsReadyFinished(
                            EventResultType.NO_FACE_FOUND,
                            request.operationType
                        )
                        throw FiltersError.NoFaceFoundError(
                            err.message ?: "no face found"
                        )
                    }
                }
            }

            is FetchResult.FetchSuccess -> {
                // Only this branch returns; the error branches always throw, so callers need not
                // handle FetchError.
                AiFilterCommonAnalyticEvents.reportEffectsReadyFinished(
                    EventResultType.SUCCESS,
                    request.operationType
                )
                return fetchStateResult
            }
        }
    }

    /**
     * Wraps the V3 request and turns an Error into a thrown FiltersError.
     */
    private suspend fun getV3FiltersOrError(
        request: V3FiltersRequest,
    ): V3FiltersResult.Success {
        return when (val getV3FiltersResult = filtersRepository.getV3Filters(FiltersRepositoryRequest(request))) {
            is V3FiltersResult.Error -> {
                logger.log(
                    logEvent = LogEvent.LogMessage(
                        message = "Get effect result: $getV3FiltersResult"
                    )
                )
                // Puts the message and code into one text; an error with message "x" and code 500
                // becomes "message: x, code: 500".
                throw FiltersError.Error(
                    "message: ${getV3FiltersResult.error.message}, code: ${getV3FiltersResult.code}"
                )
            }

            is V3FiltersResult.Success -> {
                logger.log(
                    logEvent = LogEvent.LogMessage(
                        message = "Get effect result: $getV3FiltersResult"
                    )
                )
                getV3FiltersResult
            }
        }
    }

    /**
     * Same mapping as getV3FiltersOrError, but it calls getV4Filters and returns a
     * FiltersV4Result.Success.
     */
    private suspend fun getV4FiltersOrError(
        request: V3FiltersRequest,
    ): FiltersV4Result.Success {
        return when (val getV4FiltersResult = filtersRepository.getV4Filters(FiltersRepositoryRequest(request))) {
            is FiltersV4Result.Error -> {
                logger.log(
                    logEvent = LogEvent.LogMessage(
                        message = "Get effect result: $getV4FiltersResult"
                    )
                )
                throw FiltersError.Error(
                    "message: ${getV4FiltersResult.error.message}, code: ${getV4FiltersResult.code}"
                )
            }

            is FiltersV4Result.Success -> {
                logger.log(
                    logEvent = LogEvent.LogMessage(
                        message = "Get effect result: $getV4FiltersResult"
                    )
                )
                getV4FiltersResult
            }
        }
    }

    /**
     * Fetches the filters for a custom source and logs the result on both branches.
     */
    private suspend fun getCustomV3FiltersOrError(
        request: V3FiltersRequest.CustomV3FiltersRequest,
    ): CustomV3FiltersResult.Success {
        // An error is thrown in the same "message: ..., code: ..." form, and a success is returned
        // as it is.
        when (val getV3FiltersResult = filtersRepository.getCustomV3Filters(FiltersRepositoryRequest(request))) {
            is CustomV3FiltersResult.Error -> {
                logger.log(
                    logEvent = LogEvent.LogMessage(
                        message = "Get effect result: $getV3FiltersResult"
                    )
                )
                throw FiltersError.Error(
                    "message: ${getV3FiltersResult.error.message}, code: ${getV3FiltersResult.code}"
                )
            }

            is CustomV3FiltersResult.Success -> {
                logger.log(
                    logEvent = LogEvent.LogMessage(
                        message = "Get effect result: $getV3FiltersResult"
                    )
                )
                return getV3FiltersResult
            }
        }

    }
}
