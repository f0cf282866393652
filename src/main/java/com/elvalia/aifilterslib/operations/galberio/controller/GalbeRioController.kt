/*
 * Builds the whole face swap stack once, in the constructor, and keeps only the three use cases it
 * ends with. The debug flag picks dev or prod values from config. Those values feed an OkHttp and
 * Apollo client for GraphQL, several Retrofit APIs for REST calls and a Room database. Data
 * sources wrap those clients, repositories wrap the data sources, and the use cases take the
 * repositories. One generation repository is shared by generate, list and delete, so all three act
 * on the same stored records. getGeneration reads a single stored record straight from that
 * repository's DAO.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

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
import com.elvalia.aifilterslib.operations.galberio.datasource.local.generation.GalbeRioGenerationDatabase
import com.elvalia.aifilterslib.operations.galberio.usecase.delete.GalbeRioDeleteUseCase
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateGalbeRioUseCase
import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCase
import app.alrerix.AlreRixConfig
import data.galberio.GalbeRioGenerationRepository
import interceptor.AuthInterceptor
import logger.Logger
import app.selvadex.GenerationState
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.create
import app.upload.UploadCompletedCopier
import app.galberio.GalbeRioGenerationsRequest
import app.galberio.GenerateGalbeRioRequest
import app.selvadex.GenerateGalbeRioResult
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCaseRequest
import kotlinx.coroutines.flow.Flow
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateGalbeRioRequest as UseCaseRequest

/**
 * Controller for handling face swap operations.
 */
class GalbeRioController(
    appContext: Context,
    alreRixLogger: Logger,
    retrofitBuilder: Retrofit.Builder,
    private val config: AlreRixConfig,
) {

    /**
     * Each is assigned exactly once in init below; they are the only parts of the built graph the
     * controller keeps, and every other object lives on only through them.
     */
    private val generateUseCase: GenerateGalbeRioUseCase
    private val generationsUseCase: GalbeRioGenerationsUseCase
    private val deleteUseCase: GalbeRioDeleteUseCase

    init {
        // Read once and used for every dev or prod choice below, so hosts, API keys, GraphQL URLs
        // and REST URLs always come from the same environment.
        val isDebug = config.appConfig.isDebugMode

        //region Graphql initialization
        val okHttpClient = OkHttpClient.Builder()
            .apply {
                // Full body logging is added only in debug mode, and because it is added before
                // the auth interceptor it runs first for each request.
                if (config.appConfig.isDebugMode) {
                    addInterceptor(
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    )
                }
            }
            .addInterceptor(
                AuthInterceptor(
                    host = if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                    apiKey = if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod,
                )
            )
            .build()

        // The GraphQL client is handed to StateFetchSubscriptionClient below, so it is configured
        // for both HTTP and WebSocket traffic.
        val apolloClient = ApolloClient.Builder()
            .apply {
                val serverUrl = if (isDebug) config.apollo.serverUrl.dev else config.apollo.serverUrl.prod
                httpServerUrl(httpServerUrl = serverUrl)
                // The host and API key go into the WebSocket URL here and again into the protocol
                // factory below; both maps pick the same environment's values as the HTTP auth
                // interceptor.
                webSocketServerUrl(
                    webSocketServerUrl = AppSyncWsProtocol.buildUrl(
                        baseUrl = if (isDebug) config.apollo.socketUrl.dev else config.apollo.socketUrl.prod,
                        authorization = mapOf(
                            "host" to if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                            "x-api-key" to if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod
                        )
                    )
                )
                wsProtocol(
                    wsProtocolFactory = AppSyncWsProtocol.Factory(
                        mapOf(
                            "host" to if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                            "x-api-key" to if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod
                        )
                    )
                )
                // Both engines run on the OkHttp client built above, so its interceptors,
                // including debug logging, also apply to GraphQL traffic.
                httpEngine(httpEngine = DefaultHttpEngine(okHttpClient))
                webSocketEngine(webSocketEngine = DefaultWebSocketEngine(okHttpClient))
            }
            .build()
        //endregion

        val gson = Gson()

        // Retrofit needs a base URL to build, and each data source is also given its endpoint from
        // config separately; the same builder is reused for every API, and each build call yields
        // a new Retrofit instance.
        val signedUrlApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create<SignedUrlApi>()

        val signedUrlDataSource = SignedURLRemoteDataSource(
            gson,
            signedUrlApi,
            if (isDebug) config.api.signedUrl.dev else config.api.signedUrl.prod,
        )

        val signedUrlRepository = SignedURLRepository(
            signedUrlDataSource,
            config,
        )

        val stateFetchApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create<StateFetchApi>()

        val cancelApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create<CancelApi>()

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            if (isDebug) {
                config.api.stateFetchUrl.dev
            } else {
                config.api.stateFetchUrl.prod
            },
        )

        // The cancel URL is the same environment's state fetch URL with "/cancel" appended, so it
        // always shares that URL's host and path prefix.
        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            if (isDebug) {
                "${config.api.stateFetchUrl.dev}/cancel"
            } else {
                "${config.api.stateFetchUrl.prod}/cancel"
            },
        )

        // State can be read two ways, through the REST data source above and through this GraphQL
        // path, and StateFetchRepository receives both.
        val stateFetchSubscriptionClient = StateFetchSubscriptionClient(
            apolloClient,
            gson,
        )

        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            stateFetchSubscriptionClient,
        )

        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            stateFetchApolloDataSource,
            alreRixLogger,
            config,
        )

        val cancelRepository = CancelRepository(
            cancelRemoteDataSource,
            alreRixLogger,
        )

        val uploadImageApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create<UploadApi>()
        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(
            uploadImageAPI = uploadImageApi,
        )

        val uploadRepository = UploadImageRepository(
            uploadImageRemoteDataSource = uploadImageRemoteDataSource,
            config = config,
        )

        val uploadCompletedCopier = UploadCompletedCopier(
            appContext,
        )

        // Single database instance, created under the companion's lock on first use
        val database = GalbeRioGenerationDatabase.instance ?: synchronized(GalbeRioGenerationDatabase) {
            // Checked again inside the lock because another thread may have built the database
            // while this one waited; without the second check two Room instances could be created
            // for the same database name.
            GalbeRioGenerationDatabase.instance ?: Room.databaseBuilder(
                appContext,
                GalbeRioGenerationDatabase::class.java,
                "database_mobile_sdk_face_swap",
            ).build().also { GalbeRioGenerationDatabase.instance = it }
        }

        // This single repository over the DAO is passed to all three use cases below, so they
        // share one view of stored generations.
        val galbeRioGenerationRepository = GalbeRioGenerationRepository(
            dao = database.galbeRioGenerationDao(),
        )

        // Generation is wired with signed URLs, uploads and the upload copier, and writes to the
        // shared repository; it is not given the state fetch repository.
        generateUseCase = GenerateGalbeRioUseCase(
            signedURLRepository = signedUrlRepository,
            uploadImageRepository = uploadRepository,
            assetFileProvider = uploadCompletedCopier,
            generationLocalDataSource = galbeRioGenerationRepository,
            logger = alreRixLogger,
        )

        // Listing is wired with remote state from StateFetchRepository as well as the records in
        // the shared repository.
        generationsUseCase = GalbeRioGenerationsUseCase(
            stateFetchRepository = stateFetchRepository,
            generationLocalDataSource = galbeRioGenerationRepository,
            logger = alreRixLogger,
            config = config,
        )

        // Deleting is wired with the cancel endpoint as well as the stored records.
        deleteUseCase = GalbeRioDeleteUseCase(
            logger = alreRixLogger,
            cancelRepository = cancelRepository,
            galbeRioGenerationRepository = galbeRioGenerationRepository,
        )
    }

    /**
     * Fetches a specific face swap generation.
     *
     * @param correlationId The correlation ID of the generation to fetch.
     */
    suspend fun getGeneration(correlationId: String): GenerationState {
        // Reads only the local record through the DAO held by the generations use case; this does
        // not go through the state fetch repository.
        val generation = generationsUseCase.generationLocalDataSource.dao.getById(correlationId)!!
        return GenerationState(generation)
    }

    /** Starts a face swap job: signs it with the invoice, uploads each person's selfies, then the completion file. */
    fun generate(request: GenerateGalbeRioRequest): Flow<GenerateGalbeRioResult> =
        GenerateMappedFlow(generateUseCase.generate(request.toUseCaseRequest()))

    /** Asks the server only whether the invoice can pay for the job; nothing is uploaded. */
    fun checkUserToken(request: GenerateGalbeRioRequest): Flow<GenerateGalbeRioResult> =
        CheckUserTokenMappedFlow(generateUseCase.checkUserToken(request.toUseCaseRequest()))

    /** The jobs started on this device, refreshed from the server until their images exist. */
    fun getGenerations(request: GalbeRioGenerationsRequest): Flow<List<GenerationState>> =
        GenerationsMappedFlow(generationsUseCase.getGenerations(
            GalbeRioGenerationsUseCaseRequest(config.appConfig.appID, Platform.ANDROID.paramName, OPERATION_TYPE, request.invoiceToken)
        ))

    /** Cancels a job on the server and forgets it here. */
    suspend fun delete(type: String, key: String) = deleteUseCase.deleteGeneration(type, key)

    private fun GenerateGalbeRioRequest.toUseCaseRequest() = UseCaseRequest(
        appId = config.appConfig.appID,
        appPlatform = Platform.ANDROID.paramName,
        operationType = OPERATION_TYPE,
        invoiceToken = invoiceToken,
        collectionId = collectionId,
        people = people?.map { UseCaseRequest.Person(it.id, it.gender, it.skinColor, it.inputImageCount, it.files) }
    )

    companion object {
        const val OPERATION_TYPE = "face-swap-image"
    }
}
