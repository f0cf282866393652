/*
 * Builds the whole billing stack for one process: a billing client controller, subscription and
 * in-app repositories backed by HTTP APIs and local data stores, purchase and sync controllers, a
 * health check and a network checker. All of them share one IO coroutine scope. Subscription
 * pieces are built eagerly at construction, while the in-app repository and its controllers are
 * created through lazy holders on first use. The init block starts collectors that copy stored
 * subscription and in-app data into the pro-status store and analytics user properties. It also
 * registers a startup observer that runs the default sync and an initial product query, and public
 * calls delegate to the same shared controllers.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import appcore.AppCore
import appinfo.AppInfoProvider
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.InAppProductRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.InAppProductRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.controller.history.inapp.InAppStatusHistoryController
import com.elvalia.payboxlib.controller.purchase.inapp.InAppProductPurchaseProcessController
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.healthcheck.HealthCheckState
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.utils.network.NetworkConnectionChecker
import com.elvalia.payboxlib.utils.network.NetworkConnectionCheckerController
import converter.ConverterFactoryProvider
import countryinfo.CountryInfoProvider
import healthcheckapi.HealthCheckApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.StartupLifecycleObserver
import logging.CompositeLogger
import logging.Logger
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxErrors
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import subscriptionapi.SubscriptionAPI
import userinfo.UserInfoProvider
import java.util.concurrent.TimeUnit

/**
 * Property initializers run top to bottom before the init block, so the scope, the billing
 * controller and the subscription repository must stay declared above the controllers that take
 * them, and init may rely on every eager field existing.
 */
internal class PayBoxImpl(
    appContext: Context,
    private val defaultSyncType: SyncType,
    environment: PayBoxEnvironment?,
    errorReportingCallback: ErrorReportingCallback,
    crashlyticsLogger: CrashlyticsLogger,
    private val products: List<QueryProductInfo>?,
    private val countryInfoProvider: CountryInfoProvider?,
    testerModeConfiguration: PayBoxTesterModeConfiguration
) {

    /**
     * Kept as a property because the lazy data source builders and the init collectors read it
     * after construction.
     */
    internal val context: Context = appContext

    /**
     * Same object as crashlyticsLogger; the in-app data source and controllers receive it under
     * this name.
     */
    private val loggingCallback: Logger = crashlyticsLogger

    /**
     * SupervisorJob keeps a failure in one launched child, such as a collector, from cancelling
     * its siblings or the scope itself.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * One instance is shared by both purchase controllers and both sync controllers, so they all
     * see the same user info.
     */
    private val purchaseStateStore: UserInfoProvider = UserInfoProvider()

    /**
     * Shared by the subscription and in-app sync controllers.
     */
    internal val preferenceStore: AppInfoProvider = AppInfoProvider(appContext)

    /**
     * Wraps only the crashlytics logger; it is handed to the billing controller, the subscription
     * repository and the network checker.
     */
    private val compositeLogger: CompositeLogger = CompositeLogger(
        crashlyticsLogger
    )

    /**
     * Built eagerly and shared by every purchase and sync controller, and also used directly by
     * getProducts, reconnect and the startup product query.
     */
    internal val billingClientController: BillingClientController = BillingClientController(
        context = appContext,
        coroutineScope = coroutineScope,
        errorReportingCallback = errorReportingCallback,
        logger = compositeLogger,
        testerModeConfiguration = testerModeConfiguration
    )

    internal val subscriptionRepository: SubscriptionRepository = run {
        // Connect, read and write timeouts are each one minute.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BODY logs full requests and responses in debug builds; release builds log
                    // nothing.
                    level = if (AppCore.isDebug) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }
            )
            .build()

        // Without an explicit environment the build type picks the endpoint.
        val baseUrl = when (environment) {
            PayBoxEnvironment.DEVELOPMENT -> PayBoxServer.development
            PayBoxEnvironment.PRODUCTION -> PayBoxServer.production
            null -> if (!AppCore.isDebug) {
                PayBoxServer.production
            } else {
                PayBoxServer.development
            }
        }

        // Retrofit requires the base URL to end with a slash, which every branch above keeps.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
        // One API instance serves both the verify and the status remote data sources.
        val subscriptionApi = retrofit.create(SubscriptionAPI::class.java)

        // Combines remote verify and status calls with the local store; init later reads its
        // subscriptionLocalDataSource to observe stored subscription data.
        SubscriptionRepository(
            SubsVerifyRemoteDataSource(subscriptionApi),
            SubsVerifyRemoteDataSourceResultMapper(),
            SubsStatusRemoteDataSource(subscriptionApi),
            SubsStatusRemoteDataSourceResultMapper(),
            SubscriptionLocalDataSource(appContext, coroutineScope, errorReportingCallback),
            compositeLogger,
            coroutineScope
        )
    }

    /**
     * Mapper for the in-app remote data source; created only when the in-app repository is first
     * resolved.
     */
    private val initialLazy = lazy {
        InAppProductRemoteDataSourceResultMapper()
    }

    /**
     * Remote in-app data source, created only through the in-app repository's lazy holder.
     */
    internal val paywallDialogLazy = lazy {
        InAppProductRemoteDataSource(context, loggingCallback, coroutineScope)
    }

    /**
     * Local in-app data source, created only through the in-app repository's lazy holder.
     */
    private val paywallScreenLazy = lazy {
        InAppProductLocalDataSource(context, coroutineScope)
    }

    /**
     * First resolved by whichever comes first: an in-app purchase, an in-app or full sync, a
     * history call, or the second init collector. Kotlin's default lazy is synchronized, so
     * concurrent first accesses still create a single repository.
     */
    internal val inAppProductRepository = lazy {
        InAppProductRepository(
            coroutineScope = coroutineScope,
            billingClientController = billingClientController,
            countryInfoProvider = countryInfoProvider,
            inAppVerifyRemoteDataSource = paywallDialogLazy.value,
            inAppStatusRemoteDataSource = paywallDialogLazy.value,
            inAppProductLocalDataSource = paywallScreenLazy.value,
            logger = loggingCallback,
            crashReporter = errorReportingCallback
        )
    }

    /**
     * Built eagerly, unlike the in-app purchase controller below.
     */
    private val subscriptionPurchaseProcessController = SubscriptionPurchaseProcessController(
        billingClient = billingClientController,
        repository = subscriptionRepository,
        exceptionLogger = errorReportingCallback,
        userInfoContractor = purchaseStateStore,
        errorCallback = crashlyticsLogger,
    )

    /**
     * Resolving this also resolves the in-app repository and its three data sources.
     */
    private val inAppPurchaseProcessControllerLazy = lazy {
        InAppProductPurchaseProcessController(
            billingClientController,
            inAppProductRepository.value,
            purchaseStateStore,
            loggingCallback
        )
    }

    /**
     * Built eagerly; used by SUBS and ALL syncs.
     */
    private val subscriptionSyncController = SubscriptionSyncController(
        billingClientController = billingClientController,
        subscriptionRepository = subscriptionRepository,
        appInfoProvider = preferenceStore,
        userInfoProvider = purchaseStateStore,
        eventListener = crashlyticsLogger,
        crashReporter = errorReportingCallback,
    )

    /**
     * Used by IN_APP and ALL syncs; first access builds the in-app repository chain.
     */
    private val inAppSyncControllerLazy = lazy {
        InAppProductSyncController(
            billingClientController,
            inAppProductRepository.value,
            purchaseStateStore,
            preferenceStore,
            loggingCallback
        )
    }

    /**
     * Only the history call uses this controller.
     */
    private val inAppHistoryControllerLazy = lazy {
        InAppStatusHistoryController(paywallDialogLazy.value, preferenceStore)
    }

    /**
     * Routes a sync request to the in-app controller, the subscription controller or both.
     */
    private val syncController: SyncController = SyncController()

    /**
     * Separate HTTP client with the same timeouts and logging rule; its base URL is chosen from
     * AppCore.isDebug alone, without consulting the environment argument.
     */
    private val healthCheckController = run {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = if (AppCore.isDebug) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }
            )
            .build()

        val retrofit = Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .baseUrl(
                if (AppCore.isDebug) {
                    PayBoxServer.development
                } else {
                    PayBoxServer.production
                }
            )
            .client(okHttpClient)
            .build()
        val healthCheckApi = retrofit.create(HealthCheckApi::class.java)

        HealthCheckController(
            healthCheckDataSource = HealthCheckRemoteDataSource(healthCheckApi),
            coroutineScope = coroutineScope,
            errorReportingCallback = errorReportingCallback,
        )
    }

    /**
     * Started once, in its own coroutine, from init.
     */
    private val networkConnectionCheckerController = NetworkConnectionCheckerController(
        scope = coroutineScope,
        listener = compositeLogger,
        networkConnectionChecker = NetworkConnectionChecker()
    )

    /**
     * Runs on the IO dispatcher, starts a health check if needed, then hands off to
     * syncController. For example, SyncType.ALL passes both controllers, and on first use it also
     * builds the in-app repository chain.
     */
    internal suspend fun sync(syncType: SyncType): SyncResult = withContext(Dispatchers.IO) {
        // Starts a health check only when none is running or has produced a result yet.
        val healthCheckState = healthCheckController.healthCheckState
        // Any state other than Checking, Healthy or Unhealthy starts a new check. Once the check
        // has produced a result, later syncs never re-run it.
        if (healthCheckState.value != HealthCheckState.Checking &&
            healthCheckState.value != HealthCheckState.Healthy &&
            healthCheckState.value != HealthCheckState.Unhealthy
        ) {
            // Reset before checking so a fresh run begins its retries from zero.
            healthCheckController.retryCount = 0
            healthCheckController.check()
        }

        // Exhaustive over SyncType; the chosen call's result becomes the returned SyncResult.
        when (syncType) {
            SyncType.IN_APP -> syncController.syncInAppProduct(
                inAppProductSyncController = inAppSyncControllerLazy.value
            )

            SyncType.SUBS -> syncController.syncSubscription(
                subscriptionSyncController = subscriptionSyncController
            )

            SyncType.ALL -> syncController.syncAll(
                inAppProductSyncController = inAppSyncControllerLazy.value,
                subscriptionSyncController = subscriptionSyncController
            )
        }
    }

    /**
     * Launches the billing flow in the caller's coroutine context, with no dispatcher switch, then
     * routes the billing result by product type.
     */
    suspend fun purchase(activity: Activity, params: PurchaseLaunchParams): PurchaseResult {
        val result = billingClientController.launchPurchaseFlow(activity, params)

        return when (params.productInfo.productType) {
            ProductType.IN_APP -> {
                // The in-app processor receives only the billing result.
                return inAppPurchaseProcessControllerLazy.value.process(
                    purchasesResult = result
                )
            }

            ProductType.SUBSCRIPTION -> {
                // The subscription processor also needs the launch params alongside the billing
                // result.
                return subscriptionPurchaseProcessController.process(
                    request = params,
                    purchaseResult = result
                )
            }
        }
    }

    suspend fun getInAppProductHistory(
        tokens: List<String>
    ): List<InAppProductData> = withContext(Dispatchers.IO) {
        // Resolves the history controller and, through it, the in-app repository on first call.
        inAppHistoryControllerLazy.value.getInAppStatusHistory(tokens)
    }

    suspend fun getProducts(query: List<QueryProductInfo>): ProductFetchResult = withContext(Dispatchers.IO) {
        // Runs the same query the startup observer issues, but on demand and returning the result
        // to the caller.
        billingClientController.queryProducts(query)
    }

    suspend fun reconnect(): Unit = withContext(Dispatchers.IO) {
        // Asks the billing controller's connection manager to reconnect, on the IO dispatcher.
        billingClientController.connectionManager.reconnect()
    }

    /**
     * Runs after every eager property above exists; each job is launched separately so one stalled
     * or failed job does not hold up the others.
     */
    init {
        coroutineScope.launch {
            // The data store is a member extension of the local data source.
            val subscriptionLocalDataSource = subscriptionRepository.subscriptionLocalDataSource
            // The with block brings the local data source into scope so its member extension
            // dataStore on Context resolves. collectLatest cancels an unfinished block when a
            // newer stored value arrives.
            with(subscriptionLocalDataSource) { subscriptionLocalDataSource.context.dataStore.data }
                .collectLatest {
                    // mainStatus stays null for NotVerified data, so the analytics proState
                    // property is null until a verified record exists.
                    val isPro = it.isValid()
                    val mainStatus = when (it) {
                        is SubscriptionData.NotVerified -> null
                        is SubscriptionData.Verified -> it.mainStatusCode
                    }

                    val proStatusStore = AppCore.getProStatusStore(context)
                    try {
                        // The preference store object serves as a lock so concurrent writers to
                        // those shared preferences don't interleave edits; apply writes
                        // asynchronously.
                        synchronized(proStatusStore.prefs) {
                            proStatusStore.prefs.preferences.edit()
                                .putBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", isPro)
                                .apply()
                        }
                        // The in-memory pro state is set only after the preference edit; if
                        // anything above throws, it is left unchanged.
                        proStatusStore.proStatus.value = isPro
                    } catch (e: Exception) {
                        // Storing the pro flag is best effort.
                    }

                    val userId = it.userId
                    // A null userId leaves the analytics user id as it was.
                    if (userId != null) {
                        val eventBoxClient = EventBox.client ?: EventBoxErrors.throwNotInitialized()
                        eventBoxClient.setUserId(userId)
                    }

                    // Values may be null: proState when unverified, and proProduct if the stored
                    // data has no product id.
                    val userProperties = mapOf(
                        "proState" to mainStatus,
                        "proProduct" to it.productId
                    )
                    EventBox.setUserProperties(userProperties)
                }
        }
        coroutineScope.launch {
            // Reading repository.value here forces the in-app lazy chain to be built soon after
            // construction, on this IO coroutine.
            val inAppProductLocalDataSource = inAppProductRepository.value.inAppProductLocalDataSource
            with(inAppProductLocalDataSource) { inAppProductLocalDataSource.context.dataStore.data }
                .collectLatest {
                    EventBox.setUserProperties(
                        mapOf("in_app_product_id" to it.productId)
                    )
                }
        }

        coroutineScope.launch {
            // Runs in its own coroutine so a long check does not delay the collectors.
            networkConnectionCheckerController.checkNetworkConnection()
        }

        // Runs the default sync and the initial product query from the process lifecycle.
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(
                StartupLifecycleObserver {
                    // Sync and product query run in independent coroutines; both results are
                    // discarded here, since the controllers handle their outcomes.
                    coroutineScope.launch {
                        sync(syncType = defaultSyncType)
                    }

                    coroutineScope.launch {
                        // A null or empty product list skips the startup query entirely.
                        products?.let {
                            if (it.isNotEmpty()) {
                                billingClientController.queryProducts(products)
                            }
                        }
                    }
                }
            )
    }
}
