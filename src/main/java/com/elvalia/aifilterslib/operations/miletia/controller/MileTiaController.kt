/*
 * The face and hair-colour editors' way into the AI back end. Built once, it wires the shared
 * network stack (Retrofit services from the caller's builder, an Apollo client for the state
 * subscription, OkHttp for catalogue downloads) into the filters and apply-filter use cases.
 * fetchFilters analyses a photo and loads the back end's catalogue for it; processPhoto analyses a
 * photo and loads a catalogue of the caller's own (remote config or bundled asset); applyFilter
 * applies one filter to one face of the analysed photo; getCorrelationId names the analysis job
 * the last photo belongs to.
 */
package com.elvalia.aifilterslib.operations.miletia.controller

import android.content.Context
import app.alrerix.AlreRixConfig
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.StateFetchSubscriptionClient
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedUrlApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadApi
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.FiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterApi
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.FilterSelection
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepository
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterRequest as UseCaseApplyFilterRequest
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterResult as UseCaseApplyFilterResult
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterUseCase
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersRequest as UseCaseFiltersRequest
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersResult as UseCaseFiltersResult
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersUseCase
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.V3UseCaseResult
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.google.gson.Gson
import filters.ApplyFilterRequest
import filters.CustomFiltersRequest
import filters.FiltersRequest
import interceptor.HeaderInterceptor
import kotlinx.coroutines.flow.first
import logging.Logger
import miletia.FiltersProcessingRepository
import okhttp3.OkHttpClient
import results.ApplyFilterResult
import results.FiltersResult
import retrofit2.Retrofit
import java.util.UUID

/**
 * Both use cases share one StateFetchRepository and one FiltersProcessingRepository, and
 * getCorrelationId also reads the processing repository. One OkHttpClient carrying
 * HeaderInterceptor serves both Apollo and FiltersRepository. Every host, key and URL is taken
 * from config in its dev or prod form, chosen by the debug flag. Each of the three calls that run
 * a use case catches only that use case's own error type and returns it as an Error result.
 */
class MileTiaController(
    context: Context,
    private val gson: Gson,
    retrofitBuilder: Retrofit.Builder,
    logger: Logger,
    private val config: AlreRixConfig
) {
    /**
     * This is a field, unlike the other repositories, because getCorrelationId reads its data
     * store after construction.
     */
    private val processingRepository: FiltersProcessingRepository
    private val filtersUseCase: FiltersUseCase
    private val applyFilterUseCase: ApplyFilterUseCase

    init {
        val isDebug = config.appConfig.isDebugMode
        // A local helper picks each dev/prod pair the same way; for example, in debug mode
        // serverUrl.pick() yields serverUrl.dev.
        fun AlreRixConfig.Url.pick() = if (isDebug) dev else prod
        val host = config.apollo.host.pick()
        val apiKey = if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod

        // HeaderInterceptor is built from the chosen host and key and runs on every request this
        // client makes: Apollo's HTTP and WebSocket traffic and FiltersRepository's catalogue
        // downloads.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(host, apiKey)).build()
        // AppSync needs the host and API key both in the socket URL and in the connection payload,
        // so the same map goes to buildUrl and to the protocol factory.
        val apolloClient = ApolloClient.Builder()
            .httpServerUrl(config.apollo.serverUrl.pick())
            .webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(config.apollo.socketUrl.pick(), mapOf("host" to host, "x-api-key" to apiKey))
            )
            .wsProtocol(AppSyncWsProtocol.Factory(mapOf("host" to host, "x-api-key" to apiKey)))
            .okHttpClient(client)
            .build()

        // Retrofit will not build without a base URL; each data source below is given its full URL
        // from config instead.
        val retrofit = retrofitBuilder.baseUrl("https://localhost/").build()

        // This repository combines REST polling with the Apollo subscription, and the one instance
        // is handed to both use cases.
        val stateFetchRepository = StateFetchRepository(
            StateFetchRemoteDataSource(gson, retrofit.create(StateFetchApi::class.java), config.api.stateFetchUrl.pick()),
            StateFetchApolloDataSource(StateFetchSubscriptionClient(apolloClient, gson)),
            logger,
            config
        )
        // Its DataStore is kept per files directory, so a second controller in the same app reuses
        // the same store.
        processingRepository = FiltersProcessingRepository(FiltersProcessingLocalDataSource(context, gson))

        // The catalogue repository gets the same header-carrying client as Apollo.
        filtersUseCase = FiltersUseCase(
            SignedURLRepository(
                SignedURLRemoteDataSource(gson, retrofit.create(SignedUrlApi::class.java), config.api.signedUrl.pick()),
                config
            ),
            UploadImageRepository(UploadImageRemoteDataSource(retrofit.create(UploadApi::class.java)), config),
            stateFetchRepository,
            processingRepository,
            FiltersRepository(context, client, gson),
            logger,
            config
        )
        // Applying a filter needs no signed URL or upload, so only state fetch, the apply-filter
        // source and the processing store are passed in.
        applyFilterUseCase = ApplyFilterUseCase(
            stateFetchRepository,
            ApplyFilterRemoteDataSource(retrofit.create(ApplyFilterApi::class.java), config.api.applyFilterUrl.pick()),
            processingRepository,
            logger,
            config
        )
    }

    /**
     * The use cases run the upload and a second state fetch as child jobs whose failure ends the
     * call by throwing; such a failure is returned as an Error like the others.
     */
    suspend fun fetchFilters(request: FiltersRequest): FiltersResult<List<V3CategoryData>> = try {
        // The photo is uploaded under a new key on each call: photo.png becomes a random UUID plus
        // .png, and a name with no dot, such as photo, gets .jpg because substringAfterLast falls
        // back to it.
        when (val result = filtersUseCase.getV3Filters(
            UseCaseFiltersRequest.V3(
                appId = config.appConfig.appID,
                appPlatform = Platform.ANDROID.paramName,
                invoiceToken = request.invoiceToken,
                fileKey = fileKeyOf(request.file.name),
                file = request.file
            )
        )) {
            is V3UseCaseResult.Success -> FiltersResult.Success(result.context, result.filters)
            is V3UseCaseResult.Error -> FiltersResult.Error(result.error)
        }
    } catch (error: FiltersError) {
        // Only FiltersError is turned into Error; any other exception, cancellation included,
        // leaves this method.
        FiltersResult.Error(error)
    }

    /**
     * T is not reified, so the target type comes from request.type at run time: the use case
     * yields the catalogue as a JSON string, and Gson parses it into T here.
     */
    suspend fun <T> processPhoto(request: CustomFiltersRequest): FiltersResult<T> = try {
        // remoteKey becomes the source id and assetName the source URL, and the source type is
        // fixed to remote_config.
        when (val result = filtersUseCase.getCustomV3Filters<String>(
            UseCaseFiltersRequest.Custom(
                appId = config.appConfig.appID,
                appPlatform = Platform.ANDROID.paramName,
                invoiceToken = request.invoiceToken,
                fileKey = fileKeyOf(request.file.name),
                file = request.file,
                sourceId = request.remoteKey,
                sourceUrl = request.assetName,
                sourceType = "remote_config"
            )
        )) {
            is UseCaseFiltersResult.Success -> FiltersResult.Success(result.context, gson.fromJson<T>(result.filters, request.type))
            is UseCaseFiltersResult.Error -> FiltersResult.Error(result.error)
        }
    } catch (error: FiltersError) {
        FiltersResult.Error(error)
    }

    suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult = try {
        when (val result = applyFilterUseCase.applyFilter(
            UseCaseApplyFilterRequest(
                appId = config.appConfig.appID,
                appPlatform = Platform.ANDROID.paramName,
                filter = FilterSelection(request.invoiceToken, request.faceId, request.filterId, request.imageId)
            )
        )) {
            is UseCaseApplyFilterResult.Success -> {
                // A Success whose image URL is null or empty becomes an Error, so callers only
                // receive Success with a URL to load.
                val url = result.modelData.imageUrl
                if (url.isNullOrEmpty()) ApplyFilterResult.Error(IllegalStateException("Empty image url returned from state fetch."))
                else ApplyFilterResult.Success(url, result.modelData.imageId!!)
            }
            is UseCaseApplyFilterResult.Failure -> ApplyFilterResult.Error(result.error)
        }
    } catch (error: ApplyFilterError) {
        ApplyFilterResult.Error(error)
    }

    /**
     * This suspends until the store's current value is read. The id is null while the store still
     * holds its default ProcessingData(null, null), which lasts until something has been saved to
     * it.
     */
    suspend fun getCorrelationId(): String? = processingRepository.dataSource.dataStore.data.first().correlationId

    /** A fresh key per upload, keeping the file's extension. */
    private fun fileKeyOf(name: String) = UUID.randomUUID().toString() + "." + name.substringAfterLast('.', "jpg")
}
