/*
 * Wires up, in its constructor, the whole network stack for super-resolution and exposes a single
 * suspend call. The init block reads the debug flag once and uses it to choose dev or prod hosts,
 * keys and URLs from config. It builds an OkHttp client used only by the Apollo GraphQL client
 * over AppSync websockets, and creates Retrofit services from the caller's builder. Those services
 * are wrapped in data sources and repositories for signed URLs, state fetching, cancelling and
 * uploads, which feed one SuperResUseCase. applySuperRes turns a generated image into a
 * SuperResInput, runs it through the use case's Generated instance and converts the outcome with
 * mapToResult.
 */
package com.elvalia.aifilterslib.operations.superres.controller

import app.alrerix.AlreRixConfig
import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.StateFetchSubscriptionClient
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
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterService
import com.elvalia.aifilterslib.operations.superres.usacase.SuperResInput
import com.elvalia.aifilterslib.operations.superres.usacase.SuperResUseCase
import com.elvalia.aifilterslib.operations.superres.usacase.mapToResult
import app.imagesource.ImageSource
import interceptor.HeaderInterceptor
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class SuperResController(
    context: Context,
    alreRixLogger: Logger,
    retrofitBuilder: Retrofit.Builder,
    private val config: AlreRixConfig
) {

    private val original: SuperResUseCase.Original
    /**
     * Both instances come from the same SuperResUseCase, so they share every data source and
     * repository built in init.
     */
    private val generated: SuperResUseCase.Generated
    /**
     * Kept as a field, and the same instance is also wrapped by ApplyFilterRemoteDataSource below.
     */
    private val applyFilterDataSource: ApplyFilterService

    init {

        // Every dev/prod choice below branches on this one value, so all hosts, keys and URLs
        // switch together.
        val isDebug = config.appConfig.isDebugMode

        // Create a logging interceptor
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BODY logs full request and response bodies, which is why this interceptor is only
            // attached in debug mode.
            level = HttpLoggingInterceptor.Level.BODY
        }

        // create okhttp client, logging only in debug mode
        val client = OkHttpClient.Builder().apply {
            // OkHttp runs application interceptors in the order they are added, so the logger sees
            // each request before HeaderInterceptor handles it.
            if (isDebug) {
                addInterceptor(loggingInterceptor)
            }
        }.addInterceptor(
            HeaderInterceptor(
                host = if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                apiKey = if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod,
            )
        ).build()

        // This client is only given to Apollo; the Retrofit services below use retrofitBuilder as
        // passed in, without these interceptors.
        val apolloClient = ApolloClient.Builder()
            .httpServerUrl(
                httpServerUrl = when (isDebug) {
                    true -> config.apollo.serverUrl.dev
                    false -> config.apollo.serverUrl.prod
                }
            )
            .webSocketServerUrl(
                webSocketServerUrl = AppSyncWsProtocol.buildUrl(
                    baseUrl = when (isDebug) {
                        // The same host and x-api-key pair goes into the socket URL here and into
                        // the protocol factory below, so a change must be made in both places.
                        true -> config.apollo.socketUrl.dev
                        false -> config.apollo.socketUrl.prod
                    },
                    authorization = mapOf(
                        "host" to if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                        "x-api-key" to if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod
                    )
                )
            )
            .wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to if (isDebug) config.apollo.host.dev else config.apollo.host.prod,
                        "x-api-key" to if (isDebug) config.apollo.apiKey.dev else config.apollo.apiKey.prod
                    )
                )
            )
            .okHttpClient(client).build()

        // One Gson instance is shared by the signed-URL, state-fetch and subscription sources.
        val gson = Gson()

        // Each Retrofit service is built with this same fixed base URL; the dev or prod URL chosen
        // from config is handed separately to the data source that wraps it.
        val signedUrlApi = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(
                SignedUrlApi::class.java
            )

        val signedURLRemoteDataSource = SignedURLRemoteDataSource(
            gson,
            signedUrlApi,
            when (isDebug) {
                true -> config.api.signedUrl.dev
                false -> config.api.signedUrl.prod
            }
        )

        // The repository receives the whole config, not just the dev or prod URL picked above.
        val signedURLRepository = SignedURLRepository(
            signedURLRemoteDataSource,
            config
        )

        val stateFetchApi = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(
                StateFetchApi::class.java
            )

        val cancelApi = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(
                CancelApi::class.java
            )

        // The arguments after gson are positional, so they must stay in constructor order: the API
        // first, then the state-fetch URL.
        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            when (isDebug) {
                true -> config.api.stateFetchUrl.dev
                false -> config.api.stateFetchUrl.prod
            }
        )

        // There is no separate cancel entry in config; the URL is the state-fetch URL with /cancel
        // appended, so a state-fetch URL of X gives X/cancel.
        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            when (isDebug) {
                true -> "${config.api.stateFetchUrl.dev}/cancel"
                false -> "${config.api.stateFetchUrl.prod}/cancel"
            }
        )

        // Subscriptions go through the Apollo client, so they use its websocket URL, AppSync
        // protocol and the debug-only logging client.
        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            StateFetchSubscriptionClient(
                apolloClient = apolloClient,
                gson = gson
            )
        )

        // Combines the REST state-fetch source with the Apollo subscription source behind one
        // repository.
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

        val uploadImageApi = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(
                UploadApi::class.java
            )

        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(
            uploadImageAPI = uploadImageApi
        )

        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource = uploadImageRemoteDataSource,
            config = config
        )

        // Because this field has no initializer, it has to be assigned here, exactly once, before
        // the data source below is created.
        applyFilterDataSource =
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(
                    ApplyFilterService::class.java
                )

        val applyFilterRemoteDataSource = ApplyFilterRemoteDataSource(
            applyFilterAPI = applyFilterDataSource,
            applyFilterURL = when (config.appConfig.isDebugMode) {
                true -> config.api.applyFilterUrl.dev
                false -> config.api.applyFilterUrl.prod
            }
        )

        // The use case gets the apply-filter source, the signed-URL, state-fetch and upload
        // repositories, the logger and the config.
        val usecase = SuperResUseCase(
            applyFilterRemoteDataSource = applyFilterRemoteDataSource,
            signedURLRepository = signedURLRepository,
            stateFetchRepository = stateFetchRepository,
            uploadRepository = uploadImageRepository,
            logger = alreRixLogger,
            config = config
        )

        // Original and Generated are inner classes bound to this use case instance, so they can
        // only be created once the use case exists.
        original = usecase.Original()
        generated = usecase.Generated()
    }

    /**
     * The appID comes from config, the platform is always the ANDROID parameter name, and the
     * invoice token, correlation ID and image path are copied from the image; since this is a
     * suspend function, it must be called from a coroutine.
     */
    suspend fun applySuperRes(image: ImageSource.FromGeneratedImage) = generated.applySuperRes(
        request = SuperResInput.FromGeneratedImage(
            appID = config.appConfig.appID,
            appPlatform = Platform.ANDROID.paramName,
            invoiceToken = image.invoiceToken,
            correlationID = image.correlationID,
            imagePath = image.imagePath
        )
    ).mapToResult()

}
