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
import logging.Logger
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
import interceptor.HeaderInterceptor
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generations.ZalreRioGenerationRequest
import wellaria.generation.data.ZalreRioGenerationEntity
import zalrerio.GenerateZalreRioRequest
import zalrerio.ZalreRioGenerationsRequest
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioRequest as UseCaseRequest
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
                .addInterceptor(HeaderInterceptor(apolloHost, apolloApiKey))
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
            gson,
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(),
            config.api.signedUrl.run { if (isDebugMode) dev else prod }
        )
        val signedUrlRepository = SignedURLRepository(
            signedUrlRemoteDataSource,
            config
        )

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            retrofitBuilder.baseUrl("https://localhost/").build()
                .create(),
            config.api.stateFetchUrl.run { if (isDebugMode) dev else prod }
        )
        // Cancel has no config entry of its own. Its URL is the chosen state-fetch URL plus
        // "/cancel", so a state-fetch URL of X gives X/cancel.
        val cancelRemoteDataSource = CancelRemoteDataSource(
            retrofitBuilder.baseUrl("https://localhost/").build().create(),
            if (isDebugMode) "${config.api.stateFetchUrl.dev}/cancel" else "${config.api.stateFetchUrl.prod}/cancel"
        )
        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            StateFetchSubscriptionClient(
                apolloClient = apolloClient,
                gson = gson
            )
        )
        // Combines HTTP state fetching with the Apollo subscription source; only the generations
        // use case receives it.
        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            stateFetchApolloDataSource,
            alreRixLogger,
            config
        )
        val cancelRepository = CancelRepository(
            cancelRemoteDataSource,
            alreRixLogger
        )

        val imageUploaderRepository = UploadImageRepository(
            UploadImageRemoteDataSource(retrofitBuilder.baseUrl("https://localhost/").build().create()),
            config = config
        )

        // Shared database instance, created once under the companion's lock
        val database = ZalreRioGenerationDatabase.instance
            ?: synchronized(ZalreRioGenerationDatabase.Companion) {
                // Double-checked locking. The unlocked read skips the lock once the database
                // exists, and this second read inside the lock stops two controllers built at once
                // from each opening a Room instance on the same file. The result is stored on the
                // companion, so later controllers reuse it.
                ZalreRioGenerationDatabase.instance
                    ?: Room.databaseBuilder(
                        appContext,
                        ZalreRioGenerationDatabase::class.java,
                        "database_mobile_sdk_zalrerio"
                    ).build().also { ZalreRioGenerationDatabase.instance = it }
            }

        // One holder over one DAO is passed to all three use cases, so generate, list and delete
        // all work on the same table.
        val wellaRiaGenerationDaoHolder =
            WellaRiaGenerationDaoHolder(
                database.generationDao()
            )

        generateUseCase = GenerateZalreRioUseCase(
            signedUrlRepository,
            imageUploaderRepository,
            UploadCompletedCopier(appContext),
            wellaRiaGenerationDaoHolder,
            alreRixLogger
        )
        generationsUseCase = ZalreRioGenerationsUseCase(
            stateFetchRepository,
            wellaRiaGenerationDaoHolder,
            alreRixLogger,
            config
        )

        deleteUseCase = ZalreRioDeleteUseCase(
            alreRixLogger,
            cancelRepository,
            wellaRiaGenerationDaoHolder
        )
    }

    /** Starts an AI mix video job: signs it with the invoice, uploads each person's selfies, reports each step. */
    fun generate(request: GenerateZalreRioRequest): Flow<ZalreRioResult> =
        GenerateFlow(
            upstream = generateUseCase.generate(request.toUseCaseRequest())
        )

    /** Asks the server only whether the invoice can pay for the job; nothing is uploaded. */
    fun checkUserToken(request: GenerateZalreRioRequest): Flow<ZalreRioResult> = CheckUserTokenFlow(
        upstream = generateUseCase.checkUserToken(request.toUseCaseRequest())
    )

    /** Cancels a job on the server and forgets it here. */
    suspend fun delete(type: String, key: String) =
        deleteUseCase.deleteGeneration(type, key)

    /**
     * Each emitted list of items becomes a list of GenerationHolder in the same order.
     */
    fun getGenerations(request: ZalreRioGenerationsRequest): Flow<List<GenerationHolder>> = GetGenerationsFlow(
        upstream = generationsUseCase.getGenerations(
            ZalreRioGenerationRequest(config.appConfig.appID, Platform.ANDROID.paramName, OPERATION_TYPE, "PROCESS_COMPLETED")
        )
    )

    /**
     * Bypasses the use case's flow and reads one row straight from the shared DAO, then wraps the
     * entity as a GenerationHolder.
     */
    suspend fun getGeneration(correlationId: String): GenerationHolder =
        GenerationHolder(
            generationsUseCase.generationLocalDataSource.wellaRiaGenerationDao.getGeneration(
                correlationId
            ) as ZalreRioGenerationEntity
        )

    private fun GenerateZalreRioRequest.toUseCaseRequest() = UseCaseRequest(
        config.appConfig.appID,
        Platform.ANDROID.paramName,
        OPERATION_TYPE,
        invoiceToken,
        videoIds,
        people.orEmpty().map { UseCaseRequest.Person(it.id, it.gender, it.skinColor, it.inputImageCount, it.files) },
    )

    companion object {
        const val OPERATION_TYPE = "ai-mix-video"
    }
}
