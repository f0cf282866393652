/*
 * Builds the whole AI-mix-video stack once, in the constructor, and exposes it through five calls.
 * The init block wires OkHttp and Apollo clients, Retrofit data sources, repositories and a Room
 * database into three use cases that share one DAO holder. The public methods forward to those use
 * cases and wrap their flows in mapping flows that turn internal states into public result types.
 * Every URL, host and key comes from the config, taking the dev value when debug mode is on and
 * the prod value otherwise.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import app.alrerix.AlreRixConfig
import aifilterslogging.Logger
import garrivex.ZalreRioResult
import garrivex.GenerationHolder
import wellaria.generation.data.WellaRiaGenerationDaoHolder
import android.content.Context
import android.net.Uri
import androidx.room.Room
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.StateFetchSubscriptionClient
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation.ZalreRioGenerationDatabase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.delete.ZalreRioDeleteUseCase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioUseCase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generations.ZalreRioGenerationsUseCase
import interceptor.HostApiKeyInterceptor
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.create
import app.upload.UploadCompletedCopier

class ZalreRioController(
    appContext: Context,
    alreRixLogger: Logger,
    retrofitBuilder: Retrofit.Builder,
    val config: AlreRixConfig
) {

    private val generateUseCase: GenerateZalreRioUseCase
    private val generationsUseCase: ZalreRioGenerationsUseCase
    private val deleteUseCase: ZalreRioDeleteUseCase

    init {
        // Read once; every dev/prod choice below follows this flag, so one controller never mixes
        // environments.
        val isDebugMode = config.appConfig.isDebugMode
        // Kept as a builder, not a client, because the host/key interceptor is added to it below
        // before the single build(). The logging interceptor is added first, so it runs ahead of
        // the host/key interceptor in the chain.
        val baseHttpClient =
            OkHttpClient.Builder().apply {
                if (isDebugMode) addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
            }

        val apolloHost = config.apollo.host.run { if (isDebugMode) dev else prod }
        val apolloApiKey = config.apollo.apiKey.run { if (isDebugMode) dev else prod }

        // The one OkHttpClient used by both Apollo's HTTP engine and its WebSocket engine, so
        // queries and subscriptions pass through the same interceptors.
        val apolloHttpClient =
            baseHttpClient
                .addInterceptor(HostApiKeyInterceptor(host = apolloHost, apiKey = apolloApiKey))
                .build()

        // Host and key go into the socket URL and are also handed to the protocol factory; both
        // are read from the same config values as apolloHost and apolloApiKey.
        val apolloClient = ApolloClient.Builder()
            .serverUrl(config.apollo.serverUrl.run { if (isDebugMode) dev else prod })
            .webSocketServerUrl(
                // AppSync expects the auth headers base64-encoded in the socket URL
                AppSyncWsProtocol.buildUrl(
                    baseUrl = config.apollo.socketUrl.run { if (isDebugMode) dev else prod },
                    authorization = mapOf(
                        "host" to config.apollo.host.run { if (isDebugMode) dev else prod },
                        "x-api-key" to config.apollo.apiKey.run { if (isDebugMode) dev else prod },
                    )
                )
            )
            .wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to config.apollo.host.run { if (isDebugMode) dev else prod },
                        "x-api-key" to config.apollo.apiKey.run { if (isDebugMode) dev else prod },
                    )
                )
            )
            .httpEngine(DefaultHttpEngine(apolloHttpClient))
            .webSocketEngine(DefaultWebSocketEngine(apolloHttpClient))
            .build()

        // One Gson instance is shared by the signed-URL, state-fetch and subscription parsers.
        val gson = Gson()

        // Each create() builds a separate Retrofit from the shared builder, with the interface
        // type inferred from the parameter. The data source also receives the environment's signed
        // URL.
        val signedUrlRemoteDataSource = SignedURLRemoteDataSource(
            gson = gson,
            signedUrlApi = retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(),
            signedUrl = config.api.signedUrl.run { if (isDebugMode) dev else prod }
        )
        val signedUrlRepository = SignedURLRepository(
            signedUrlRemoteDataSource = signedUrlRemoteDataSource,
            config = config
        )

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson = gson,
            stateFetchApi = retrofitBuilder.baseUrl("https://localhost/").build()
                .create(),
            stateFetchUrl = config.api.stateFetchUrl.run { if (isDebugMode) dev else prod }
        )
        // Cancel has no config entry of its own. Its URL is the chosen state-fetch URL plus
        // "/cancel", so a state-fetch URL of X gives X/cancel.
        val cancelRemoteDataSource = CancelRemoteDataSource(
            api = retrofitBuilder.baseUrl("https://localhost/").build().create(),
            cancelUrl = if (isDebugMode) "${config.api.stateFetchUrl.dev}/cancel" else "${config.api.stateFetchUrl.prod}/cancel"
        )
        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            apolloSubscriptionClient = StateFetchSubscriptionClient(
                apolloClient = apolloClient,
                gson = gson
            )
        )
        // Combines HTTP state fetching with the Apollo subscription source; only the generations
        // use case receives it.
        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource = stateFetchRemoteDataSource,
            stateFetchApolloDataSource = stateFetchApolloDataSource,
            alreRixLogger = alreRixLogger,
            config = config
        )
        val cancelRepository = CancelRepository(
            remoteDataSource = cancelRemoteDataSource,
            alreRixLogger = alreRixLogger
        )

        val imageUploaderRepository = UploadImageRepository(
            UploadImageRemoteDataSource(retrofitBuilder.baseUrl("https://localhost/").build().create()),
            config = config
        )

        // Shared database instance, created once under the companion's lock
        val database = ZalreRioGenerationDatabase.INSTANCE
            ?: synchronized(ZalreRioGenerationDatabase) {
                // Double-checked locking. The unlocked read skips the lock once the database
                // exists, and this second read inside the lock stops two controllers built at once
                // from each opening a Room instance on the same file. The result is stored on the
                // companion, so later controllers reuse it.
                ZalreRioGenerationDatabase.INSTANCE
                    ?: Room.databaseBuilder(
                        appContext,
                        ZalreRioGenerationDatabase::class.java,
                        "database_mobile_sdk_zalrerio"
                    ).build().also { ZalreRioGenerationDatabase.INSTANCE = it }
            }

        // One holder over one DAO is passed to all three use cases, so generate, list and delete
        // all work on the same table.
        val wellaRiaGenerationDaoHolder =
            WellaRiaGenerationDaoHolder(
                database.generationDao()
            )

        generateUseCase = GenerateZalreRioUseCase(
            signedURLRepository = signedUrlRepository,
            uploadImageRepository = imageUploaderRepository,
            uploadCompletedCopier = UploadCompletedCopier(appContext),
            logger = alreRixLogger,
            wellaRiaGenerationDaoHolder = wellaRiaGenerationDaoHolder
        )
        generationsUseCase = ZalreRioGenerationsUseCase(
            stateFetchRepository = stateFetchRepository,
            logger = alreRixLogger,
            wellaRiaGenerationDaoHolder = wellaRiaGenerationDaoHolder,
            config = config
        )

        deleteUseCase = ZalreRioDeleteUseCase(
            logger = alreRixLogger,
            cancelRepository = cancelRepository,
            wellaRiaGenerationDaoHolder = wellaRiaGenerationDaoHolder
        )
    }

    /**
     * Each Uri comes paired with its own Context. The use case's flow is obtained on this call,
     * and the mapping to ZalreRioResult runs on each collection.
     */
    fun generate(imagePoseList: List<Pair<Uri, Context>>): Flow<ZalreRioResult> =
        GenerateFlow(
            upstream = generateUseCase.execute(imagePoseList = imagePoseList)
        )

    /**
     * Uses the generate use case and yields the same result type as generate, mapped by its own
     * collector.
     */
    fun checkUserToken(): Flow<ZalreRioResult> = CheckUserTokenFlow(
        upstream = generateUseCase.checkUserToken()
    )

    /**
     * Returns whatever the delete use case returns, without wrapping.
     */
    fun delete(correlationId: String) =
        deleteUseCase.delete(correlationId = correlationId)

    /**
     * Each emitted list of items becomes a list of GenerationHolder in the same order.
     */
    fun getGenerations(): Flow<List<GenerationHolder>> = GetGenerationsFlow(
        upstream = generationsUseCase.execute()
    )

    /**
     * Bypasses the use case's flow and reads one row straight from the shared DAO, then wraps the
     * entity as a GenerationHolder.
     */
    suspend fun getGeneration(correlationId: String): GenerationHolder =
        GenerationHolder(
            generationsUseCase.wellaRiaGenerationDaoHolder.wellaRiaGenerationDao.getGeneration(
                correlationId
            )
        )
}
