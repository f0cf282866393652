/*
 * Runs a remote image analysis in four stages inside one suspend call. A send request returns
 * signed upload URLs, asset references and a correlation id. Each local file is uploaded to its
 * signed URL, then a filter request lists the uploaded assets under that id, and finally the
 * service is polled until an LLM response arrives. execute calls uploadImage, which calls
 * applyFilter, which calls fetchData, so a stage runs only after the one before it succeeds, and
 * the last stage's result is passed back up unchanged. Every stage runs on Dispatchers.IO and
 * turns exceptions into ImageAnalysisDomainWrapper.Error, so callers never see a throw.
 */
package com.elvalia.aitemplate.controller.usecase

import com.google.gson.Gson
import com.elvalia.aitemplate.controller.ImageAnalysisConfig
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterDataSource
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchDataSource
import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisSendDataSource
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper
import com.elvalia.aitemplate.controller.remote.upload.AppConfigHolder
import com.elvalia.aitemplate.controller.remote.upload.BaseUrlInterceptor
import com.elvalia.aitemplate.controller.remote.upload.ImageUploadService
import com.elvalia.aitemplate.controller.remote.upload.UploadImageApiHelperImpl
import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Use case class responsible for handling the logic of image analysis by fetching and applying filters.
 *
 * @param apiHelper An instance of `ImageAnalysisApiHelperImpl` to interact with the image analysis API.
 * @param apiFetchHelper An instance of `ImageAnalysisFetchApiHelperImpl` to fetch image analysis data.
 * @param imageAnalysisFetch An instance of `ApplyFilterFetchApiHelperImpl` to apply filters.
 * @param okHttpClient An instance of `OkHttpClient` for handling network requests.
 * @param imageAnalysisConfig An instance of `ImageAnalysisConfig` for configuring image analysis settings.
 * @param gson An instance of `Gson` for JSON parsing.
 */
internal class ImageAnalysisUseCase(
    apiHelper: ImageAnalysisApiHelperImpl,
    apiFetchHelper: ImageAnalysisFetchApiHelperImpl,
    imageAnalysisFetch: ApplyFilterFetchApiHelperImpl,
    private val okHttpClient: OkHttpClient,
    private val imageAnalysisConfig: ImageAnalysisConfig,
    private val gson: Gson
) {

    /**
     * The constructor arguments are kept under their data source interface types, so the rest of
     * the class uses only the send, fetch and apply-filter operations those interfaces expose.
     */
    private val apiHelper: ImageAnalysisSendDataSource = apiHelper
    private val apiFetchHelper: ImageAnalysisFetchDataSource = apiFetchHelper
    private val applyFilterHelper: ApplyFilterDataSource = imageAnalysisFetch

    /**
     * Pairs one signed upload target (url) with the asset reference later sent to the filter step
     * (asset) and the local file to upload there.
     */
    data class UploadImageData(val url: String, val asset: String, val file: File)

    /**
     * responseType is the class the final JSON is parsed into, which fixes T for the whole chain.
     * uploadFiles must line up by position with the images the send step returns.
     */
    data class Param<T>(
        val body: ImageAnalysisRequestModel,
        val uploadFiles: List<File>,
        val analysisType: String,
        val responseType: Class<T>
    )

    /**
     * Executes the image analysis process by sending image data for processing.
     *
     * @param params The `Param` containing the request body, files to upload, and analysis type.
     * @return A result wrapped in `ImageAnalysisDomainWrapper` that is either `Success` with the analyzed data
     *         or `Error`.
     */
    suspend fun <T> execute(params: Param<T>): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                // A failed send ends the chain at once with Error, and no upload is attempted.
                when (val result = apiHelper.send(params.body)) {
                    is ImageAnalysisResponseWrapper.Error -> {
                        ImageAnalysisDomainWrapper.Error()
                    }

                    is ImageAnalysisResponseWrapper.Success -> {
                        // Each level of the send response is nullable. A missing response, data,
                        // content or image list all collapse into the same Error.
                        val responseModel = result.data ?: return@withContext ImageAnalysisDomainWrapper.Error()
                        val responseData = responseModel.data ?: return@withContext ImageAnalysisDomainWrapper.Error()
                        val content = responseData.content ?: return@withContext ImageAnalysisDomainWrapper.Error()
                        val images = content.images ?: return@withContext ImageAnalysisDomainWrapper.Error()

                        // Matches the i-th returned image to the i-th upload file. If the server
                        // returns three images but only two files were given, uploadFiles[2]
                        // throws and the catch below yields Error. A null signed_url or asset_url
                        // also throws here. Files beyond the image count are ignored.
                        val uploadImageData: List<UploadImageData> = images.mapIndexed { index, image ->
                            UploadImageData(image.signed_url!!, image.asset_url!!, params.uploadFiles[index])
                        }
                        // A missing correlation id becomes an empty string and is still passed on
                        // to the filter and polling calls.
                        val correlationId = responseData.correlation_id.orEmpty()
                        // The result of the whole upload, filter and polling chain becomes the
                        // result of execute.
                        uploadImage(params, uploadImageData, correlationId)
                    }
                }
            }
        } catch (e: Exception) {
            // Catches anything thrown here, including the index and null-assertion exceptions from
            // the mapping above, and reports it as Error.
            e.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }


    /**
     * Private helper function to apply filters to the uploaded images.
     *
     * @param uploadImageData The data of the uploaded images.
     * @param correlationId The correlation ID for tracking the analysis process.
     * @param params The `Param` for the request body and settings.
     * @return A result wrapped in `ImageAnalysisDomainWrapper` that is either `Success` with the analyzed data or `Error`.
     */
    private suspend fun <T> applyFilter(
        correlationId: String,
        params: Param<T>,
        uploadImageData: List<UploadImageData>?
    ): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                // Reuses the app, platform, operation and invoice fields from the original send
                // body, so the filter call matches the send under the same correlation id.
                // image_assets keeps the order of the upload list.
                val applyFilterRequestModel = ApplyFilterRequestModel(
                    correlation_id = correlationId,
                    app_id = params.body.app_id,
                    operation_type = params.body.operation_type,
                    app_platform = params.body.app_platform,
                    invoice_token = params.body.invoice_token,
                    analysis_type = params.analysisType,
                    assets = uploadImageData?.map { it.asset }
                )

                // ApplyFilterFetchResponseWrapper's Success and Error are matched as single values
                // that carry no data. Only Success moves on to polling.
                when (applyFilterHelper.applyFilter(applyFilterRequestModel)) {
                    ApplyFilterFetchResponseWrapper.Error -> {
                        ImageAnalysisDomainWrapper.Error()
                    }

                    ApplyFilterFetchResponseWrapper.Success -> {
                        // Polling starts only after the filter request has been accepted.
                        fetchData(params, correlationId)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }

    /**
     * Private function to fetch data repeatedly from the image analysis API.
     *
     * @param params The `Param` for the request body and settings.
     * @param correlationId The correlation ID for tracking the request.
     * @return A result wrapped in `ImageAnalysisDomainWrapper` that is either `Success` with the fetched data or `Error`.
     */
    private suspend fun <T> fetchData(
        params: Param<T>,
        correlationId: String
    ): ImageAnalysisDomainWrapper<T> {
        return try {
            withContext(Dispatchers.IO) {
                // There are 20 attempts with a 3000 ms wait before each one. The call therefore
                // waits at least 60 seconds, plus request time, before giving up with Error.
                val maxRetries = 20
                var retries = 0

                while (retries < maxRetries) {
                    // The wait also comes before the first request, so even an immediate result
                    // returns no sooner than 3 seconds.
                    delay(3000L)
                    val result = apiFetchHelper.fetchImageAnalysis<Any>(params.body, correlationId)

                    when (result) {
                        is ImageAnalysisFetchResponseWrapper.Success -> {
                            // A Success without llm_response is treated like a not-ready reply and
                            // uses up one attempt.
                            val llmResponse = result.imageAnalysisResponseModel.data?.context?.llm_response
                            if (llmResponse != null) {
                                // Converts llm_response to a JSON tree and back to text so Gson
                                // can parse it as params.responseType. asJsonObject throws if the
                                // value is not a JSON object, and the catch below turns that into
                                // Error.
                                val json = gson.toJsonTree(llmResponse).asJsonObject.toString()
                                // The labeled return leaves both the loop and withContext at once
                                // with the parsed value.
                                return@withContext ImageAnalysisDomainWrapper.Success(
                                    gson.fromJson(json, params.responseType)
                                )
                            }
                        }

                        is ImageAnalysisFetchResponseWrapper.Error -> { /* Continue retry */
                        }
                    }

                    // Fetch errors and incomplete successes both advance the counter, so the loop
                    // always ends after maxRetries attempts.
                    retries++
                }

                ImageAnalysisDomainWrapper.Error() // Return error if max retries reached
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }
    }


    /**
     * Private helper function to upload the image to the server for analysis.
     *
     * @param uploadImageData A list of `UploadImageData` to upload
     * @param correlationId The correlation ID for tracking the analysis process.
     * @param params The `Param` for the request body and settings.
     * @return A result wrapped in `ImageAnalysisDomainWrapper` that is either `Success` with the analyzed data or `Error`.
     */
    private suspend fun <T> uploadImage(
        params: Param<T>,
        uploadImageData: List<UploadImageData>?,
        correlationId: String
    ): ImageAnalysisDomainWrapper<T> =
        try {
            withContext(Dispatchers.IO) {
                // Each file gets its own client and Retrofit instance, configured with that
                // image's signed URL. Uploads run one after another in list order, not in
                // parallel.
                val uploadResults =
                    uploadImageData?.map { data ->
                        val uploadClient = okHttpClient.newBuilder().apply {
                            // Body-level HTTP logging is added only when the config is in debug
                            // mode.
                            if (imageAnalysisConfig.isDebugMode) {
                                val logging = HttpLoggingInterceptor().apply {
                                    level = HttpLoggingInterceptor.Level.BODY
                                }
                                addInterceptor(logging)
                            }
                            // The interceptor receives this image's signed URL as an HttpUrl.
                            // toHttpUrl throws on a malformed URL, and that becomes Error through
                            // the catch below.
                            addInterceptor(
                                BaseUrlInterceptor().apply {
                                    appConfigHolder =
                                        AppConfigHolder(data.url.toHttpUrl())
                                }
                            )
                        }

                        // Retrofit sends every upload call through the per-image client built
                        // above, with its interceptors.
                        val retrofit = Retrofit.Builder()
                            .baseUrl("https://upload.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(uploadClient.build())
                            .build()

                        val imageUploadService = retrofit.create(ImageUploadService::class.java)
                        val uploadImageDataSource = UploadImageApiHelperImpl(imageUploadService)
                        // The file is sent as its raw bytes with the media type image/jpg,
                        // whatever the file's name.
                        val fileRequestBody = data.file.asRequestBody("image/jpg".toMediaType())
                        uploadImageDataSource.uploadImage(fileRequestBody)
                    }

                // One failed upload fails the whole analysis. A null upload list gives null here,
                // which does not equal true, so it counts as having no errors.
                val hasErrors = uploadResults?.any { it is UploadImageFetchResponseWrapper.Error } == true

                if (hasErrors) {
                    ImageAnalysisDomainWrapper.Error()
                } else {
                    // The filter step runs only after every upload has succeeded.
                    applyFilter(correlationId, params, uploadImageData)
                }

            }
        } catch (e: Exception) {
            // Any exception from the upload stage, such as a malformed signed URL, returns Error
            // without being printed.
            ImageAnalysisDomainWrapper.Error()
        }

}
