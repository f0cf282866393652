/*
 * Builds the whole cosplay operation stack once, at construction: one OkHttp client with an API
 * key interceptor, an Apollo client that talks GraphQL over HTTP and AppSync websockets, Retrofit
 * APIs for signed URLs, state fetch, cancel and upload, a shared Room database, and from these the
 * generate, generations and delete use cases. Every endpoint and key comes from the dev or prod
 * half of the config, chosen by a single debug flag. Data flows from config to clients, then to
 * remote and local data sources, then to repositories, then to use cases. Callers use only the
 * three public use cases and getGeneration. One local source instance backs all three use cases,
 * so they read and write the same stored generations.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import android.content.Context

import androidx.room.Room

import app.alrerix.AlreRixConfig
import app.generation.GenerationHolder
import app.cosplay.model.CosplayGenerationLocalSource
import logging.Logger
import interceptor.HeaderInterceptor
import app.upload.UploadCompletedCopier

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscriptionClient
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedUrlApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadApi
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.aifilterslib.operations.cosplay.usecase.delete.CosplayDeleteUseCase
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayUseCase
import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.CosplayGenerationsUseCase

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import app.generation.GenerateCosplayState
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.GenerationRequest
import cosplay.CosplayGenerationsRequest
import cosplay.GenerateCosplayRequest
import kotlinx.coroutines.flow.Flow
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayRequest as UseCaseRequest

/**
 * appContext feeds both the upload copier and the Room builder. retrofitBuilder is reused for four
 * API interfaces: each call sets the same base URL on it and builds a new Retrofit, while the
 * endpoint strings from the config go to the data sources as constructor arguments.
 */
class CosplayController(
    // App Context
    appContext: Context,

    // Logger
    alreRixLogger: Logger,

    // Retrofit Builder
    retrofitBuilder: Retrofit.Builder,

    // Configuration
    config: AlreRixConfig
) {

    // ********************** ********************** ********************** //
    //  region: configuration
    // ********************** ********************** ********************** //

    val config: AlreRixConfig = config

    // endregion

    // ********************** ********************** ********************** //
    //  region: use cases
    // ********************** ********************** ********************** //

    val generateUseCase: GenerateCosplayUseCase

    /**
     * Also exposes localDataSource, which getGeneration reads directly.
     */
    val generationsUseCase: CosplayGenerationsUseCase

    /**
     * Gets both the cancel repository and the same local source the other two use cases hold.
     */
    val deleteUseCase: CosplayDeleteUseCase

    // endregion

    init {

        // One flag drives every dev/prod choice below. When true, the host, API key, GraphQL URLs,
        // signed URL, state fetch and cancel endpoints all come from the dev entries, and body
        // logging is switched on. When false, all of them come from prod.
        val isDebug = config.appConfig.isDebugMode

        // create okhttpbuilder instance
        val okHttpBuilder = OkHttpClient.Builder()

        // add HttpLoggingInterceptor if in debug mode
        if (isDebug) {
            // BODY level logs full request and response bodies, so it is added only in debug. It
            // is added before the API key interceptor, so it sits earlier in the chain.
            okHttpBuilder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }

        // host
        val host = if (isDebug) {
            config.apollo.host.dev
        } else {
            config.apollo.host.prod
        }

        // This key and the host go into ApiKeyInterceptor on the single OkHttp client, which both
        // the Apollo HTTP engine and the websocket engine use.
        val apiKey = if (isDebug) {
            config.apollo.apiKey.dev
        } else {
            config.apollo.apiKey.prod
        }

        // Add the api key interceptor
        val okHttpClient = okHttpBuilder.addInterceptor(
            HeaderInterceptor(
                host,
                apiKey
            )
        ).build()

        // apollo client builder
        val apolloBuilder = ApolloClient.Builder()

        // Set base url for graphql
        apolloBuilder.httpServerUrl(
            httpServerUrl = if (isDebug) {
                // GraphQL queries and mutations over HTTP go to this URL; subscriptions use the
                // websocket URL set below.
                config.apollo.serverUrl.dev
            } else {
                config.apollo.serverUrl.prod
            }
        )

        // Set websocket url
        val websocketUrl = if (isDebug) {
            config.apollo.socketUrl.dev
        } else {
            config.apollo.socketUrl.prod
        }

        // Chosen by the same flag from the same config entries as apiKey. It is used twice in the
        // websocket handshake: encoded into the URL query and passed in the AppSync protocol
        // headers.
        val key = if (isDebug) {
            config.apollo.apiKey.dev
        } else {
            config.apollo.apiKey.prod
        }

        // appsync authentication header as query parameter -> authorization
        val headerMap = mapOf(
            "host" to host,
            "x-api-key" to key,
        )

        // appsync authentication header as query parameter -> payload
        val payloadMap = mapOf<String, String>()

        // full url with base64 encoded header and payload
        val fullUrl = AppSyncWsProtocol.buildUrl(
            baseUrl = websocketUrl,
            authorization = headerMap,
            payload = payloadMap
        )

        // set websocket url
        apolloBuilder.webSocketServerUrl(fullUrl)

        // authorization headers for the appSync websocket protocol
        val wsHeaderMap = mapOf(
            "host" to host,
            "x-api-key" to key
        )

        // set protocol factory for appSync
        apolloBuilder.wsProtocol(AppSyncWsProtocol.Factory(wsHeaderMap))

        // set okHttpClient to use default http engine
        apolloBuilder.httpEngine(DefaultHttpEngine(okHttpClient))

        // set okHttpClient to use default websocket engine
        apolloBuilder.webSocketEngine(DefaultWebSocketEngine(okHttpClient))

        // build apollo client
        val apolloClient = apolloBuilder.build()

        // gson instance
        val gson = Gson()

        // api for signed url
        val signedUrlApi =
            retrofitBuilder.baseUrl("https://localhost/").build().create(SignedUrlApi::class.java)

        // Passed to SignedURLRemoteDataSource together with Gson and the API.
        val signedUrlEndpoint = if (isDebug) {
            config.api.signedUrl.dev
        } else {
            config.api.signedUrl.prod
        }

        // signed url remote data source
        val signedUrlRemoteDataSource =
            SignedURLRemoteDataSource(gson, signedUrlApi, signedUrlEndpoint)

        // signed url repository
        val signedUrlRepository = SignedURLRepository(signedUrlRemoteDataSource, config)

        // api for state fetch
        val stateFetchApi = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(StateFetchApi::class.java)

        // state fetch endpoint
        val stateFetchEndpoint = if (isDebug) {
            // Shared by state fetching and, with a suffix, by cancelling.
            config.api.stateFetchUrl.dev
        } else {
            config.api.stateFetchUrl.prod
        }

        // cancel api for cosplay
        val cancelApi = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(CancelApi::class.java)

        // Derived from the state fetch URL rather than read from its own config entry. For
        // example, a prod state fetch URL of "X" gives a cancel endpoint of "X/cancel".
        val cancelEndpoint = if (isDebug) {
            config.api.stateFetchUrl.dev + "/cancel"
        } else {
            config.api.stateFetchUrl.prod + "/cancel"
        }

        // state fetch remote data source
        val cosplayRemoteDataSource =
            StateFetchRemoteDataSource(
                gson,
                stateFetchApi,
                stateFetchEndpoint
            )

        // cancel remote data source
        val cancelRemoteDataSource =
            CancelRemoteDataSource(cancelApi, cancelEndpoint)

        // appsyncClient subscription client
        val subscriptionClient = SubscriptionClient(apolloClient, gson)

        // apollo data source
        val appSyncApolloDataSource =
            StateFetchApolloDataSource(subscriptionClient)

        // cosplay repository
        val cosplayRepository = StateFetchRepository(
            cosplayRemoteDataSource,
            appSyncApolloDataSource,
            alreRixLogger,
            config
        )

        // cancel repository
        val cancelRepository = CancelRepository(cancelRemoteDataSource, alreRixLogger)

        // api for file upload
        val fileUploadApi =
            retrofitBuilder.baseUrl("https://localhost/").build().create(UploadApi::class.java)

        // file upload remote data source
        val fileUploadRemoteDataSource =
            UploadImageRemoteDataSource(fileUploadApi)

        // file upload repository
        val fileUploadRepository = UploadImageRepository(
            fileUploadRemoteDataSource,
            config
        )

        // UploadCompletedCopier
        val uploadImageCompleteCopier = UploadCompletedCopier(
            appContext
        )

        // Cosplay generation database, created once and shared
        val cosplayGenerationDatabase = CosplayGenerationDatabase.instance
            ?: synchronized(CosplayGenerationDatabase) {
                // Double-checked locking on the companion object. The second read inside
                // synchronized stops two controllers built at the same time from both creating a
                // Room database: the first thread to enter builds it and stores it in instance,
                // and every later caller reuses that instance. The fixed file name means all
                // controllers share the same data on disk.
                CosplayGenerationDatabase.instance
                    ?: Room.databaseBuilder(
                        appContext,
                        CosplayGenerationDatabase::class.java,
                        "database_mobile_sdk_cosplay"
                    ).build().also { CosplayGenerationDatabase.instance = it }
            }

        // Cosplay generation dao
        val cosplayGenerationDao =
            cosplayGenerationDatabase.cosplayGenerationDao()

        // Cosplay generation local data source
        val cosplayGenerationLocalSource =
            CosplayGenerationLocalSource(
                cosplayGenerationDao
            )

        // generateUseCase
        generateUseCase = GenerateCosplayUseCase(
            signedUrlRepository,
            fileUploadRepository,
            uploadImageCompleteCopier,
            cosplayGenerationLocalSource,
            alreRixLogger
        )

        // generation use case
        generationsUseCase = CosplayGenerationsUseCase(
            cosplayRepository,
            cosplayGenerationLocalSource,
            alreRixLogger,
            config
        )

        // delete use case
        deleteUseCase = CosplayDeleteUseCase(
            alreRixLogger,
            cancelRepository,
            cosplayGenerationLocalSource
        )
    }

    /**
     * Reads one record straight from the DAO behind generationsUseCase and skips that use case's
     * own logic. It suspends for the DAO call and wraps whatever the call returns in a
     * GenerationHolder.
     */
    suspend fun getGeneration(correlationID: String): GenerationHolder {
        return GenerationHolder(
            generationsUseCase
                .generationLocalDataSource.cosplayGenerationDao
                .getByCorrelationId(correlationID)
        )
    }

    /**
     * Starts a cosplay job: signs it with the invoice, uploads the selfies of an ImageRequest and
     * reports each step.
     */
    fun generate(request: GenerateCosplayRequest): Flow<GenerateCosplayState> =
        CosplayControllerGenerateMap(generateUseCase.generate(request.toUseCaseRequest()))

    /** Asks the server only whether the invoice can pay for the job; nothing is uploaded. */
    fun checkUserToken(request: GenerateCosplayRequest): Flow<GenerateCosplayState> =
        CosplayControllerCheckUserTokenMap(generateUseCase.checkUserToken(request.toUseCaseRequest()))

    /** The jobs started on this device, refreshed from the server until their images exist. */
    fun getGenerations(request: CosplayGenerationsRequest): Flow<List<GenerationHolder>> =
        CosplayControllerGenerationsMap(
            generationsUseCase.getGenerations(
                GenerationRequest(config.appConfig.appID, Platform.ANDROID.paramName, OPERATION_TYPE, "PROCESS_COMPLETED")
            )
        )

    /** Cancels a job on the server and forgets it here. */
    suspend fun delete(type: String, key: String) = deleteUseCase.deleteGeneration(type, key)

    private fun GenerateCosplayRequest.toUseCaseRequest(): UseCaseRequest {
        val prompts = imagePromptSet.map { UseCaseRequest.CarouselItem(it.promptId, it.outputImageCount) }
        return when (this) {
            is GenerateCosplayRequest.ModelRequest -> UseCaseRequest.ModelId(
                OPERATION_TYPE, config.appConfig.appID, Platform.ANDROID.paramName, invoiceId, gender, prompts, modelId
            )
            is GenerateCosplayRequest.ImageRequest -> UseCaseRequest.UserImage(
                OPERATION_TYPE, config.appConfig.appID, Platform.ANDROID.paramName, invoiceId, gender, prompts, skinColor, files
            )
        }
    }

    companion object {
        const val OPERATION_TYPE = "cosplay"
    }
}
