/*
 * Builds the AI mix object graph in init and exposes three use cases built on it. The debug flag
 * in the config picks dev or prod values for every endpoint and key. An Apollo client is set up
 * for GraphQL over HTTP and AppSync WebSocket subscriptions. Retrofit APIs cover signed URLs,
 * state fetch, cancel and upload, and a Room database is shared across controllers. The generate,
 * generations and delete use cases share one WellaRiaGenerationStore, so they work over the same
 * stored generations. getGeneration reads one stored generation directly through the DAO reached
 * from the generations use case.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import android.content.Context
import androidx.room.Room
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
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
import com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationDatabase
import com.elvalia.aifilterslib.operations.wellaria.usacase.delete.WellaRiaDeleteUseCase
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaUseCase
import com.elvalia.aifilterslib.operations.wellaria.usacase.generations.WellaRiaGenerationsUseCase
import app.alrerix.AlreRixConfig
import interceptor.HeaderInterceptor
import logging.Logger
import wellaria.GenerationHolder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.wellaria.GenerateWellaRiaRequest
import app.wellaria.WellaRiaGenerationsRequest
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaUseCaseRequest
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.checkUserToken
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.generate
import com.elvalia.aifilterslib.operations.wellaria.usacase.generations.GenerationsRequest
import kotlinx.coroutines.flow.Flow
import wellaria.WellaRiaResult
import wellaria.data.WellaRiaGenerationStore
import app.upload.UploadCompletedCopier

class WellaRiaController(
    appContext: Context,
    alreRixLogger: Logger,
    retrofitBuilder: Retrofit.Builder,
    val config: AlreRixConfig,
) {

    /**
     * Assigned once at the end of init from the repositories built there; all three hold the same
     * wellaRiaGenerationStore instance.
     */
    val generateUseCase: GenerateWellaRiaUseCase
    val generationsUseCase: WellaRiaGenerationsUseCase
    val deleteUseCase: WellaRiaDeleteUseCase

    init {

        // Okhttp Logging
        val appConfig = config.appConfig
        // Every dev/prod choice below keys off this flag: host, API key, GraphQL URLs, REST URLs,
        // and whether HTTP bodies are logged.
        val isDebugEnvironment = appConfig.isDebugMode
        val okHttpClientBuilder = OkHttpClient.Builder()
        if (isDebugEnvironment) {
            val logging = HttpLoggingInterceptor().apply {
                // BODY logs headers and full request and response bodies, so it is only added in
                // debug builds.
                level = HttpLoggingInterceptor.Level.BODY
            }
            okHttpClientBuilder.addInterceptor(logging)
        }

        val apollo = config.apollo

        // The WebSocket authorization maps below repeat this same dev/prod selection inline, so a
        // change here must be mirrored there.
        val host = if (isDebugEnvironment) apollo.host.dev else apollo.host.prod
        val apiKey = if (isDebugEnvironment) apollo.apiKey.dev else apollo.apiKey.prod

        // This client, with the optional logger and the Apollo request interceptor, goes only to
        // Apollo; the Retrofit APIs below use whatever client the passed retrofitBuilder carries.
        val apollRawOkHttpClient = okHttpClientBuilder
            .addInterceptor(HeaderInterceptor(host, apiKey))
            .build()

        val apolloClient = ApolloClient.Builder().run {
            httpServerUrl(if (isDebugEnvironment) apollo.serverUrl.dev else apollo.serverUrl.prod)
            // AppSync authenticates the WebSocket handshake through this URL and each subscription
            // through the wsProtocol factory below, so both must get the same host and x-api-key
            // map.
            webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = if (isDebugEnvironment) apollo.socketUrl.dev else apollo.socketUrl.prod,
                    authorization = mapOf(
                        "host" to if (isDebugEnvironment) apollo.host.dev else apollo.host.prod,
                        "x-api-key" to if (isDebugEnvironment) apollo.apiKey.dev else apollo.apiKey.prod
                    )
                )
            )
            wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to if (isDebugEnvironment) apollo.host.dev else apollo.host.prod,
                        "x-api-key" to if (isDebugEnvironment) apollo.apiKey.dev else apollo.apiKey.prod
                    )
                )
            )
            // Apollo uses this client for its HTTP and WebSocket transports, so both go through
            // the request interceptor.
            okHttpClient(apollRawOkHttpClient)
            build()
        }

        // One Gson instance is shared by the data sources and the subscription client; Gson holds
        // no per-call state.
        val gson = Gson()

        // Retrofit cannot build without a base URL; the environment URL is handed to the data
        // source as baseUrl instead. This call also sets baseUrl on the caller's shared builder.
        val signedUrlApi =
            retrofitBuilder.baseUrl("https://localhost/").build().create(SignedUrlApi::class.java)
        val baseUrlSignedUrl = if (isDebugEnvironment) {
            config.api.signedUrl.dev
        } else {
            config.api.signedUrl.prod
        }
        val signedUrlRemoteDataSource = SignedURLRemoteDataSource(
            gson,
            signedUrlApi,
            baseUrlSignedUrl
        )
        val signedUrlRepository = SignedURLRepository(
            signedUrlRemoteDataSource,
            config
        )

        val stateFetchApi =
            retrofitBuilder.baseUrl("https://localhost/").build().create(StateFetchApi::class.java)
        val baseUrlStateFetch = if (isDebugEnvironment) {
            config.api.stateFetchUrl.dev
        } else {
            config.api.stateFetchUrl.prod
        }

        val cancelApi =
            retrofitBuilder.baseUrl("https://localhost/").build().create(CancelApi::class.java)
        // The cancel endpoint is the state-fetch URL with "/cancel" appended, so it follows the
        // same dev/prod switch.
        val baseUrlCancel = if (isDebugEnvironment) {
            config.api.stateFetchUrl.dev + "/cancel"
        } else {
            config.api.stateFetchUrl.prod + "/cancel"
        }

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            baseUrlStateFetch
        )
        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            baseUrlCancel
        )
        val stateFetchSubscriptionClient = StateFetchSubscriptionClient(
            apolloClient,
            gson
        )
        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            stateFetchSubscriptionClient
        )
        // Joins the REST polling source and the Apollo subscription source for state fetch, and
        // also receives the logger and config.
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

        val uploadApi =
            retrofitBuilder.baseUrl("https://localhost/").build().create(UploadApi::class.java)
        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(uploadApi)
        // Upload gets no environment URL here: its data source takes only the API, and the
        // repository takes the config.
        val uploadImageRepository = UploadImageRepository(uploadImageRemoteDataSource, config)

        val uploadCompletedCopier = UploadCompletedCopier(appContext)

        // Shared database instance, created once under the companion lock
        val wellaRiaGenerationRoomDatabase = WellaRiaGenerationDatabase.instance
            ?: synchronized(WellaRiaGenerationDatabase::class.java) {
                // The second read inside the lock stops two controllers built at the same time
                // from each building a Room database. Whichever enters first stores its instance,
                // and the other reuses it.
                WellaRiaGenerationDatabase.instance
                    ?: Room.databaseBuilder(
                        appContext,
                        WellaRiaGenerationDatabase::class.java,
                        "database_mobile_sdk_wellaria"
                    ).build().also { WellaRiaGenerationDatabase.instance = it }
            }
        // One DAO, wrapped in one store, backs all three use cases.
        val wellaRiaGenerationDao = wellaRiaGenerationRoomDatabase.generationDao()
        val wellaRiaGenerationStore = WellaRiaGenerationStore(
            wellaRiaGenerationDao
        )

        // Generate takes the signed-URL and upload repositories but no state-fetch or cancel
        // repository; those go to the generations and delete use cases.
        generateUseCase = GenerateWellaRiaUseCase(
            signedUrlRepository,
            uploadImageRepository,
            uploadCompletedCopier,
            wellaRiaGenerationStore,
            alreRixLogger
        )
        generationsUseCase = WellaRiaGenerationsUseCase(
            stateFetchRepository,
            wellaRiaGenerationStore,
            alreRixLogger,
            config
        )
        deleteUseCase = WellaRiaDeleteUseCase(
            alreRixLogger,
            cancelRepository,
            wellaRiaGenerationStore
        )
    }

    /**
     * Suspends on a DAO lookup by correlationId and wraps whatever it returns in a
     * GenerationHolder. WellaRiaResult.Success from the map collectors carries a correlationId value.
     */
    suspend fun getGeneration(correlationId: String): GenerationHolder {
        return GenerationHolder(
            generationsUseCase.generationLocalDataSource
                .wellaRiaGenerationDao
                .getGenerationById(correlationId)
        )
    }

    /** Starts an AI mix job: signs it with the invoice, uploads each person's selfies, reports each step. */
    fun generate(request: GenerateWellaRiaRequest): Flow<WellaRiaResult> =
        GenerateMapFlow(generateUseCase.generate(request.toUseCaseRequest()))

    /** Asks the server only whether the invoice can pay for the job; nothing is uploaded. */
    fun checkUserToken(request: GenerateWellaRiaRequest): Flow<WellaRiaResult> =
        CheckUserTokenMapFlow(generateUseCase.checkUserToken(request.toUseCaseRequest()))

    /** The jobs started on this device, refreshed from the server until their images exist. */
    fun getGenerations(request: WellaRiaGenerationsRequest): Flow<List<GenerationHolder>> =
        GetGenerationsMapFlow(
            generationsUseCase.getGenerations(
                GenerationsRequest(config.appConfig.appID, Platform.ANDROID.paramName, OPERATION_TYPE, "PROCESS_COMPLETED")
            )
        )

    /** Cancels a job on the server and forgets it here. */
    suspend fun delete(type: String, key: String) = deleteUseCase.deleteGeneration(type, key)

    private fun GenerateWellaRiaRequest.toUseCaseRequest() = GenerateWellaRiaUseCaseRequest(
        appID = config.appConfig.appID,
        appPlatform = Platform.ANDROID.paramName,
        operationType = OPERATION_TYPE,
        invoiceToken = invoiceToken,
        selections = selections.map { GenerateWellaRiaUseCaseRequest.Selection(it.promptId, it.outputImageCount) },
        people = people?.map { GenerateWellaRiaUseCaseRequest.Person(it.id, it.gender, it.skinColor, it.inputImageCount, it.files) },
    )

    companion object {
        const val OPERATION_TYPE = "ai-mix"
    }
}
