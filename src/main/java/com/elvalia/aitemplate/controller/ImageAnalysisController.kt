/*
 * Builds the whole networking stack once, at construction time. It makes a plain 60-second OkHttp
 * client, a copy of it with body logging, and three Retrofit services, each pointed at the debug
 * or production base URL from the config. These services are wrapped in helpers and passed to
 * ImageAnalysisUseCase, together with the plain client, the config and a Gson instance.
 * getImageAnalysis is the only entry point, and it runs the use case on the IO dispatcher.
 */
package com.elvalia.aitemplate.controller

import com.google.gson.Gson
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterProcessService
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisStateService
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisSignedUrlService
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.ImageAnalysisUseCase
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ImageAnalysisController(
    alreRixConfig: ImageAnalysisConfig,
) {
    private val sendApi: ImageAnalysisSignedUrlService
    private val applyFilterApi: ApplyFilterProcessService
    private val fetchApi: ImageAnalysisStateService
    private val useCase: ImageAnalysisUseCase

    init {
        // This client has no logging interceptor, and it is the one passed to the use case.
        // callTimeout bounds the entire call, while the other three timeouts bound the connect,
        // read and write phases separately.
        val httpClient = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // Builder(httpClient) starts from the client above, so the copy keeps all four timeouts
        // and only adds the interceptor.
        val clientBuilder = httpClient.newBuilder()
            .apply {
                val loggingInterceptor =
                    HttpLoggingInterceptor().apply {
                        // With the logger enabled, BODY logs request and response lines, headers and
                        // full bodies of every call made through the Retrofit services.
                        setLevel(
                            if (alreRixConfig.isLoggerEnabled) {
                                HttpLoggingInterceptor.Level.BODY
                            } else {
                                HttpLoggingInterceptor.Level.NONE
                            },
                        )
                    }
                addInterceptor(loggingInterceptor)
            }

        // One builder is reused; each service gets its own base URL before build.
        val retrofit =
            Retrofit.Builder().apply {
                addConverterFactory(GsonConverterFactory.create())
                // clientBuilder.build() runs once here, so all three Retrofit instances share one
                // logging OkHttpClient and its connection pool.
                client(clientBuilder.build())
            }

        // isDebugMode true selects dev, false selects prod; the same rule is repeated for the
        // apply and fetch URLs below.
        val baseUrl =
            if (alreRixConfig.isDebugMode) {
                alreRixConfig.api.imageAnalysisUrl.dev
            } else {
                alreRixConfig.api.imageAnalysisUrl.prod
            }

        retrofit.baseUrl(baseUrl)
        // build() takes whatever base URL is set at that moment. Each baseUrl call must therefore
        // come directly before its own build, or a service would target another endpoint's host.
        sendApi = retrofit.build().create(ImageAnalysisSignedUrlService::class.java)

        val applyBaseUrl =
            if (alreRixConfig.isDebugMode) {
                alreRixConfig.applyAPI.imageApplyUrl.dev
            } else {
                alreRixConfig.applyAPI.imageApplyUrl.prod
            }
        retrofit.baseUrl(applyBaseUrl)
        applyFilterApi = retrofit.build().create(ApplyFilterProcessService::class.java)

        val fetchBaseUrl =
            if (alreRixConfig.isDebugMode) {
                alreRixConfig.fetchAPI.imageAnalysisFetchUrl.dev
            } else {
                alreRixConfig.fetchAPI.imageAnalysisFetchUrl.prod
            }
        retrofit.baseUrl(fetchBaseUrl)
        fetchApi = retrofit.build().create(ImageAnalysisStateService::class.java)

        val helper = ImageAnalysisApiHelperImpl(sendApi)
        val fetchHelper = ImageAnalysisFetchApiHelperImpl(fetchApi)
        val applyFilterHelper = ApplyFilterFetchApiHelperImpl(applyFilterApi)

        // The use case gets the non-logging httpClient, not the logging client that the Retrofit
        // services use.
        useCase =
            ImageAnalysisUseCase(
                helper,
                fetchHelper,
                applyFilterHelper,
                httpClient,
                alreRixConfig,
                Gson(),
            )
    }

    suspend fun <T> send(
        imageAnalysisRequestModel: ImageAnalysisRequestModel,
        uploadFiles: List<File>,
        analysisType: String,
        responseType: Class<T>,
    ): ImageAnalysisDomainWrapper<T> {
        // The use case runs off the caller's thread, so callers may invoke this from the main
        // dispatcher. Anything execute throws propagates out of withContext to the caller.
        return withContext(Dispatchers.IO) {
            useCase.execute(
                ImageAnalysisUseCase.Param(
                    imageAnalysisRequestModel,
                    uploadFiles,
                    analysisType,
                    responseType,
                ),
            )
        }
    }
}
