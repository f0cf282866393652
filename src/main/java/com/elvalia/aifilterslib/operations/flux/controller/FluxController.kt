/*
 * Builds the whole object graph behind Flux generation in one constructor pass: HTTP and GraphQL
 * clients, remote data sources, repositories, a shared Room DAO and the three use cases that
 * callers reach through the controller's fields. Every host, key and URL is picked from config by
 * the debug flag, so one switch moves all traffic between dev and prod. Data flows up from
 * Retrofit APIs and the Apollo client into data sources, then repositories, then use cases. The
 * generation DAO holder is the one piece of state all three use cases share, and getGeneration
 * reads from it directly.
 */
package com.elvalia.aifilterslib.operations.flux.controller

import android.content.Context
import androidx.room.Room
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.StateFetchSubscriptionClient
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedUrlApi
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadApi
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationDatabase
import com.elvalia.aifilterslib.operations.flux.usecase.delete.FluxDeleteUseCase
import com.elvalia.aifilterslib.operations.flux.usecase.generate.GenerateFluxUseCase
import com.elvalia.aifilterslib.operations.flux.usecase.generations.FluxGenerationsUseCase
import app.alrerix.AlreRixConfig
import logging.Logger
import network.ApiKeyInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import flux.result.GenerationHolder
import retrofit2.Retrofit
import flux.data.FluxGenerationDaoHolder
import upload.SaveUploadCompletedDataSource
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.operations.flux.usecase.generate.GenerateFluxUseCaseRequest
import com.elvalia.aifilterslib.operations.flux.usecase.generations.FluxGenerationsUseCaseRequest
import flux.FluxGenerationsRequest
import flux.GenerateFluxRequest
import flux.result.GenerateState
import kotlinx.coroutines.flow.Flow

/**
 * Constructor arguments are used only during init, except config, which is kept in a field; the
 * passed Retrofit.Builder is changed here, since each API below sets its base URL on it.
 */
class FluxController(
    appContext: Context,
    alreRixLogger: Logger,
    retrofitBuilder: Retrofit.Builder,
    config: AlreRixConfig
) {
    internal val config: AlreRixConfig

    internal val generateUseCase: GenerateFluxUseCase
    internal val generationsUseCase: FluxGenerationsUseCase
    internal val deleteUseCase: FluxDeleteUseCase

    init {
        this.config = config
        // Read once, and every dev/prod branch below uses it, so one controller never mixes hosts,
        // keys or URLs from both environments.
        val isDebug = config.appConfig.isDebugMode

        // This single client backs both the Apollo HTTP and WebSocket engines, so its interceptors
        // apply to queries and subscriptions alike.
        val apolloOkHttpClient = OkHttpClient.Builder().apply {
            if (isDebug) {
                // Added first, so as an application interceptor it runs outside ApiKeyInterceptor
                // and logs requests before that interceptor handles them; BODY level logs full
                // payloads and is only added in debug.
                addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            }
        }.addInterceptor(
            ApiKeyInterceptor(
                host = if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                apiKey = if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod
            )
        ).build()

        val apolloClient = ApolloClient.Builder().apply {
            httpServerUrl(if (isDebug) config.apollo.serverUrl.dev else config.apollo.serverUrl.prod)
            // AppSync expects the authorization as encoded query parameters on the socket url
            webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = if (isDebug) config.apollo.socketUrl.dev else config.apollo.socketUrl.prod,
                    authorization = mapOf(
                        "host" to if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                        "x-api-key" to if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod,
                    )
                )
            )
            // The same host and key map also goes to the protocol factory, separately from the
            // query parameters on the socket URL.
            wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                        "x-api-key" to if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod,
                    )
                )
            )
            httpEngine(DefaultHttpEngine(apolloOkHttpClient))
            webSocketEngine(DefaultWebSocketEngine(apolloOkHttpClient))
        }.build()

        // One Gson instance is shared by every data source and the subscription client.
        val gsonObj = Gson()

        // Retrofit's build requires a base URL, and the environment's signed-URL endpoint is
        // passed to the data source as its own argument. Each baseUrl call overwrites the shared
        // builder's value, and each build gives a separate Retrofit with the builder's other
        // settings.
        val signedUrlApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(SignedUrlApi::class.java)

        val signedUrlRemoteDataSource =
            SignedURLRemoteDataSource(
                gsonObj,
                signedUrlApi,
                if (isDebug) config.api.signedUrl.dev else config.api.signedUrl.prod
            )

        val signedURLRepository = SignedURLRepository(
            signedUrlRemoteDataSource,
            config
        )

        val stateFetchApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(StateFetchApi::class.java)

        val stateFetchEndpoint =
            if (isDebug) config.api.stateFetchUrl.dev else config.api.stateFetchUrl.prod

        val cancelApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(CancelApi::class.java)

        // Cancel reuses the state-fetch URL with a suffix, so a state-fetch URL ending in /state
        // becomes .../state/cancel, under the same debug choice.
        val cancelEndpoint =
            if (isDebug) config.api.stateFetchUrl.dev + "/cancel" else config.api.stateFetchUrl.prod + "/cancel"

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gsonObj,
            stateFetchApi,
            stateFetchEndpoint
        )

        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            cancelEndpoint
        )

        val subscriptionClient = StateFetchSubscriptionClient(
            apolloClient,
            gsonObj
        )

        // The state-fetch repository below receives both this subscription source and the REST
        // state-fetch source.
        val apolloDataSource = StateFetchApolloDataSource(
            subscriptionClient
        )

        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            apolloDataSource,
            alreRixLogger,
            config
        )

        val cancelRepository = CancelRepository(
            cancelRemoteDataSource,
            alreRixLogger
        )

        val uploadApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(UploadApi::class.java)

        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource = UploadImageRemoteDataSource(
                uploadImageAPI = uploadApi
            ),
            config = config
        )

        val saveUploadCompletedDataSource = SaveUploadCompletedDataSource(appContext)

        // Lazily creates the single shared database instance
        val database = FluxGenerationDatabase.instance ?: synchronized(FluxGenerationDatabase.companion) {
            // The outer read skips locking once the instance exists; reading again under the lock
            // on FluxGenerationDatabase's companion stops two controllers built at the same moment
            // from each building a Room database for the same file name.
            FluxGenerationDatabase.instance ?: Room.databaseBuilder(
                appContext,
                FluxGenerationDatabase::class.java,
                "database_mobile_sdk_flux"
            ).build().also { FluxGenerationDatabase.instance = it }
        }

        // Wrapped once and handed to all three use cases, so they share one DAO holder.
        val generationDao = FluxGenerationDaoHolder(database.fluxGenerationDao())

        // Generation is wired with the signed-URL and upload repositories and the upload-completed
        // store, but not with state fetch or cancel.
        generateUseCase = GenerateFluxUseCase(
            signedURLRepository = signedURLRepository,
            uploadImageRepository = uploadImageRepository,
            assetFileProvider = saveUploadCompletedDataSource,
            generationLocalDataSource = generationDao,
            logger = alreRixLogger
        )
        // Only this use case receives the state-fetch repository.
        generationsUseCase = FluxGenerationsUseCase(
            stateFetchRepository = stateFetchRepository,
            generationLocalDataSource = generationDao,
            logger = alreRixLogger,
            config = config
        )
        deleteUseCase = FluxDeleteUseCase(
            alreRixLogger = alreRixLogger,
            cancelRepository = cancelRepository,
            generationLocalDataSource = generationDao
        )
    }

    /**
     * Reads through generationsUseCase's DAO holder, which is the instance built in init, and
     * wraps the returned row in a GenerationHolder.
     */
    suspend fun getGeneration(correlationId: String): GenerationHolder {
        val generation =
            generationsUseCase.generationLocalDataSource.fluxGenerationDao.getFluxGeneration(correlationId)
        return GenerationHolder(
            generation
        )
    }

    /** Starts a Flux job: signs it with the invoice, uploads each person's selfies, then the completion file. */
    fun generate(request: GenerateFluxRequest): Flow<GenerateState> =
        GenerateFluxFlow(generateUseCase.generate(GenerateFluxUseCaseRequest(
            appID = config.appConfig.appID,
            appPlatform = Platform.ANDROID.paramName,
            operationType = OPERATION_TYPE,
            invoiceToken = request.invoiceToken,
            collectionId = request.collectionId,
            outputImageCount = request.outputImageCount,
            people = request.people?.map { GenerateFluxUseCaseRequest.Person(it.id, it.gender, it.skinColor, it.inputImageCount, it.files) }
        )))

    /** The jobs started on this device, refreshed from the server until their images exist. */
    fun getGenerations(request: FluxGenerationsRequest): Flow<List<GenerationHolder>> =
        GetGenerationsFlow(generationsUseCase.getGenerations(
            FluxGenerationsUseCaseRequest(config.appConfig.appID, Platform.ANDROID.paramName, OPERATION_TYPE, request.invoiceToken)
        ))

    /** Cancels a job on the server and forgets it here. */
    suspend fun delete(type: String, key: String) = deleteUseCase.deleteGeneration(type, key)

    companion object {
        const val OPERATION_TYPE = "flux-lora"
    }
}
