/*
 * Sets up the application process once, in onCreate, before any screen runs. A fixed set of
 * library initializers is ordered, checked so that each starts only after the classes it requires,
 * and each one installs a process-wide singleton that is never replaced once set. It then
 * registers a notification channel on newer Android versions, fills the paywall and cosplay
 * globals, and finally loads products and fetches remote config on a background coroutine. The
 * injected fields are read only after the Hilt base onCreate has run.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import appconfig.AppConfig
import appconfig.AppConfigHolder
import callbacks.CallbackFactory
import callbacks.CallbackHolder
import app.callbacks.CallbackWrapper
import app.logging.ErrorReporter
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.acquisitionlib.AcquisitionConfig
import com.elvalia.acquisitionlib.AcquisitionOptions
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.adlib.AdManager
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.initlib.initializers.CampaignInfoMapFlow
import com.elvalia.initlib.initializers.RemoteConfigErrorHandler
import com.elvalia.initlib.events.InitlibEventSender
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.initlib.initializers.PayBoxOrDisplayFactory
import com.elvalia.initlib.initializers.optional.eventbox.EventBoxModule
import com.elvalia.initlib.initializers.optional.paybox.PayBoxModule
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PayBoxSettings
import com.elvalia.payboxlib.SyncType
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.web2applib.Web2App
import com.elvalia.web2applib.Web2AppImpl
import com.google.firebase.FirebaseApp
import app.cosplay.config.AnalyticsEventLogger
import app.cosplay.config.CosplayLibConfig
import app.cosplay.config.CosplayLibConfigProvider
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import dagger.hilt.android.HiltAndroidApp
import errorhandling.ErrorCallbackImpl
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig.RemoteConfigRepository
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerSessionStateProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import libraries.AcquisitionLibrary
import libraries.AdLibrary
import libraries.AppCheckLibrary
import libraries.EventBoxLibrary
import libraries.InitLibrary
import libraries.LoggingLibrary
import libraries.PayBoxLibrary
import libraries.RemoteConfigLibrary
import libraries.Web2AppLibrary
import logging.LoggerConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventReporterConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import injection.context.AppContextProvider
import notification.NotificationChannelFactory
import notification.NotificationChannelRegistrar
import app.paywall2.PaywallGlobals
import app.paywall2.TextProvider
import registry.CallbackRegistry
import sorting.ClassNameComparator

/**
 * Hilt injects the lateinit fields below during super.onCreate(), so none of them may be touched
 * earlier in onCreate.
 */
@HiltAndroidApp
class HairApp : Hilt_HairApp() {

    @Inject
    lateinit var notificationChannelCreator: AppContextProvider

    @Inject
    lateinit var aiAvatarBannerSessionStateProvider: AiAvatarBannerSessionStateProvider

    @Inject
    lateinit var cosplayProductInitializer: CosplayProductsProvider

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository

    /**
     * Scope that lives as long as the application; the shown code starts one job on it and never
     * cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val appConfig = AppConfig()

    override fun onCreate() {
        // Must run first, because the Hilt base class performs field injection here and the rest
        // of onCreate reads the injected providers.
        super.onCreate()
        
        // Initialize Firebase first
        FirebaseApp.initializeApp(this)

        // The array order does not decide start-up order; the list is re-sorted below with
        // ClassNameComparator before any library starts.
        val libraryList = arrayOf<InitLibrary>(
            // Event Box
            EventBoxLibrary({ it }),
            // Log
            LoggingLibrary(),
            // Remote Config
            RemoteConfigLibrary(FetchType.AutoFetch, LtvRemoteConfigInitializer()),
            // Acquisition
            AcquisitionLibrary(),
            // App Check
            AppCheckLibrary(AppCheckConfig(), { }, !appConfig.isDebug),
            // Ad
            AdLibrary(AdModesOffConfigurator()),
            // PayBox
            PayBoxLibrary(PayBoxConfigurator(this)),
            Web2AppLibrary(),
        )

        // Set before the loop because the EventBox and PayBox branches read
        // AppConfigHolder.appConfig.isDebug while they build their singletons.
        AppConfigHolder.appConfig = appConfig
        val libraries = libraryList.toMutableList()
        libraries.flatMap { it.infoLines().asIterable() }.toSet().joinToString("\n")
        // The dependency check below depends on this order, so a comparator change that puts a
        // library before a class it requires makes onCreate throw.
        val sortedLibraries = libraries.sortedWith(ClassNameComparator())
        // Insertion-ordered, so the set handed on after the loop lists classes in the order they
        // actually started.
        val initializedLibraries = LinkedHashSet<Class<*>>()
        for (library in sortedLibraries) {
            // Every library may only start after the classes it requires were initialized
            val missingClasses = library.requiredClasses().filterNot { initializedLibraries.contains(it) }
            // Example: if a library requires LoggingLibrary and that class has not been added yet,
            // the message ends with "missing : [LoggingLibrary]." and the app stops at launch.
            if (missingClasses.isNotEmpty()) {
                val simpleName = library.javaClass.simpleName
                throw IllegalStateException(
                    "Cannot initialize " + simpleName + ". Some required classes are missing : " +
                        missingClasses.map { it.simpleName } + "."
                )
            }
            // Each library receives the whole sorted list, not only the libraries started so far.
            library.prepare(sortedLibraries)
            when (library) {
                is LoggingLibrary -> {
                    // Copies both reporters into process-wide holders so that code outside this
                    // loop can report errors and logs.
                    ErrorReporter.listener = library.errorReporter
                    ErrorReporter.logReporterListener = library.logReporter
                }

                is EventBoxLibrary -> {
                    val builder = EventBox.Config.Builder(this)
                    // A reporter is built only when all three flags hold; for example, tracking on
                    // with the reporter flag off gives null and nothing is added to the builder.
                    val reporter = if (library.isReporterEnabled && library.isAppsFlyerEnabled && library.isTrackingEnabled) {
                        val trackerProvider = EventBoxModule(this)
                        EventBox.Config.Reporter(
                            EventReporterConfig.Custom(
                                EventReporterConfig.Custom.CustomReporter(trackerProvider.getReporterData())
                            ),
                            emptyList(),
                        )
                    } else {
                        null
                    }
                    if (reporter != null) {
                        builder.reporters.add(reporter)
                    }
                    builder.isDebug = AppConfigHolder.appConfig.isDebug
                    builder.loggerConfig = LoggerConfig(AppConfigHolder.appConfig.isDebug)
                    builder.errorListener = ErrorCallbackImpl()
                    // The library's configure step runs after the defaults above, so whatever it
                    // sets overrides them.
                    val configuredBuilder = library.configure(builder)
                    val eventSender = EventSenderImpl(configuredBuilder.build())
                    // The first sender wins: if EventBox already holds one, the new sender is
                    // dropped and the ready flag is left unchanged.
                    if (EventBox.instance == null) {
                        EventBox.delegate = eventSender
                        EventBox.readyFlow.value = true
                    }
                }

                is RemoteConfigLibrary -> {
                    val builder = library.configure(RemoteConfigManager.RemoteConfigParams(this))
                    if (library.addInterPeriodDefault) {
                        val appContext = applicationContext
                        // Reads the stored "inter_inter" value and falls back to 5 when the key is
                        // absent; that value becomes the "inter_period" default.
                        val interPeriod = PreferenceManager.getDefaultSharedPreferences(appContext.applicationContext)
                            .getLong("inter_inter", 5L)
                        builder.defaults.extraDefaultValues.putAll(arrayOf(Pair("inter_period", interPeriod)))
                    }
                    if (library.isErrorCallbackEnabled) {
                        builder.errorCallback = RemoteConfigErrorHandler()
                    }
                    // The fetch type comes from the library object, not from the builder.
                    val remoteConfigManager = RemoteConfigManagerImpl(builder.context, builder.defaults, library.fetchType, builder.errorCallback)
                    // Installed only if no manager exists yet, so an earlier instance is never
                    // replaced.
                    if (RemoteConfig.instance == null) {
                        RemoteConfig.instance = remoteConfigManager
                    }
                }

                is AdLibrary -> {
                    val builder = library.configure(AdController.Settings(this))
                    val adController = AdControllerImpl(
                        builder.app,
                        builder.appOpenMode,
                        builder.interstitialMode,
                        builder.rewardedInterstitialMode,
                        builder.nativeMode,
                        builder.bannerMode,
                        builder.excludedActivities,
                    )
                    // Same first-wins rule as the other libraries: an existing controller is kept.
                    if (AdManager.controller == null) {
                        AdManager.controller = adController
                    }
                }

                is PayBoxLibrary -> {
                    val countryInfoProvider = lazy(PayBoxOrDisplayFactory(0))
                    val payBoxCallback = ErrorReportingCallback()
                    val payBoxErrorCallback = CrashlyticsLogger()
                    val builder = PayBoxSettings(this)
                    builder.errorReportingCallback = payBoxCallback
                    builder.countryInfoProvider = if (library.isCountryInfoEnabled) {
                        (countryInfoProvider.value as PayBoxModule).countryInfoProvider
                    } else {
                        null
                    }
                    builder.crashlyticsLogger = payBoxErrorCallback
                    // The sync type is fixed to SUBS before configure, so the library's configure
                    // step can still override it.
                    builder.syncType = SyncType.SUBS
                    val configuredBuilder = library.configure(builder)
                    // The environment check runs only when a new instance is about to be created;
                    // an existing PayBoxInstance skips it.
                    if (PayBoxInstance.b == null) {
                        val environment = configuredBuilder.environment
                        // A release build that resolves to the DEVELOPMENT environment throws here
                        // and stops app start-up.
                        if (environment == PayBoxEnvironment.DEVELOPMENT && !AppConfigHolder.appConfig.isDebug) {
                            throw IllegalStateException("Can not use DEV environment in release mode!")
                        }
                        PayBoxInstance.b = PayBoxImpl(
                            configuredBuilder.context,
                            configuredBuilder.syncType,
                            environment,
                            configuredBuilder.errorReportingCallback!!,
                            configuredBuilder.crashlyticsLogger!!,
                            configuredBuilder.queryProductInfos,
                            configuredBuilder.countryInfoProvider!!,
                            configuredBuilder.testerModeConfiguration,
                        )
                        // The ready flag is raised only after the instance is assigned, so anyone
                        // watching it sees a usable PayBoxImpl.
                        PayBoxInstance.connected.value = true
                    }
                }

                is AcquisitionLibrary -> {
                    if (AcquisitionApi.Instance.config == null) {
                        val referrerTool = AcquisitionOptions.ReferrerTool()
                        val appsFlyerTool = AcquisitionOptions.AppsFlyerTool()
                        AcquisitionApi.Instance.config = AcquisitionConfig(
                            applicationContext,
                            referrerTool,
                            appsFlyerTool,
                            library.acquisitionType,
                        )
                        // Assigned and flagged together inside the null check, so a second pass
                        // creates neither a new instance nor a second flag change.
                        AcquisitionApi.Instance.initialized.value = true
                    }
                }

                is AppCheckLibrary -> {
                    // Without the acquisition library the app-check instance is built with no
                    // campaign information.
                    val adServicesProvider = if (library.useAdServices) {
                        CampaignInfoMapFlow(AcquisitionApi.Instance.getAcquisitionFlow())
                    } else {
                        null
                    }
                    val appCheckConfig = library.appCheckConfig
                    val appCheckErrorCallBack = library.errorCallback
                    if (AppCheck.instance == null) {
                        AppCheck.instance = AppCheckImpl(
                            applicationContext,
                            appCheckConfig,
                            library.isReleaseMode,
                            adServicesProvider,
                            appCheckErrorCallBack,
                        )
                        AppCheck.initialized.value = true
                    }
                }

                is Web2AppLibrary -> {
                    if (Web2App.instance == null) {
                        Web2App.instance = Web2AppImpl(applicationContext)
                    }
                }
            }
            // The class is recorded only after its branch finished without throwing; a type with
            // no branch above is still counted as started.
            initializedLibraries.add(library.javaClass)
        }
        // Receives every started library class, in the order it started.
        InitlibEventSender.sendEvents(initializedLibraries)

        // Create notification channel programmatically
        with(notificationChannelCreator) {
            // Runs only on API 26 and above; on older versions no channel is registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannelFactory.create()

                NotificationChannelRegistrar.register(channel)

                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                val notificationManager =
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        aiAvatarBannerSessionStateProvider.init()

        // Passes the product ids to the paywall library as plain strings, so they must match the
        // ids that the store knows.
        val paywallLibConfig = PaywallLibConfig(
            reminderProduct = PaywallProductInfo.ReminderPaywallProductInfo("yearly3999trial"),
            hiddenProductInfo = PaywallProductInfo.HiddenPaywallProductInfo(
                "weekly999",
                "yearly3999"
            ),
            numberOfVerticalTextAnimationRepeats = 60
        )

        val paywallTextProvider = object : TextProvider {
            override fun getText(): String? {
                // The return type allows null, so consumers of the paywall text must handle a
                // missing identifier.
                return AppsFlyerLib.getInstance().getAppsFlyerUID(this@HairApp)
            }
        }

        // Overwrites the paywall globals on every call; valueProvider is cleared to null.
        PaywallGlobals.config = paywallLibConfig
        PaywallGlobals.textProvider = paywallTextProvider
        PaywallGlobals.valueProvider = null

        val config = CosplayLibConfig(
            cosplayLibProducts = cosplayProductInitializer,
            cosplayLibFacebookEvent = HairAppFacebookEvent()
        )

        // Builds the callback holder and registry wrapper only on the first call, so later calls
        // keep the existing instances.
        if (CallbackHolder.instance == null) {
            val callbackHolder = CallbackHolder()
            val callbackFactory = CallbackFactory()
            CallbackRegistry.wrapper = CallbackWrapper(callbackFactory, 0)
            CallbackHolder.instance = callbackHolder
        }
        CallbackHolder.instance!!
        // The cosplay config is set after the callback holder, so anything reading it at this
        // point also finds the holder in place.
        CosplayLibConfigProvider.config = config

        // Runs off the main start-up path, so onCreate returns before products or config are
        // loaded; both steps run in order inside one coroutine.
        coroutineScope.launch {
            // Creates the loader lazily, and only if no loader exists yet.
            if (ProductLoader.instance == null) {
                ProductLoader.instance = ProductLoader()
            }
            val productLoader = ProductLoader.instance!!
            productLoader.loadProducts()
            // Runs after loadProducts in the same coroutine; a failure in loadProducts would skip
            // this fetch.
            remoteConfigRepository.fetchConfig()
        }
    }

    /**
     * Hands the avatar library's paywall events (proView, proContinue, proSuccess) to Facebook app
     * events.
     */
    inner class HairAppFacebookEvent : AnalyticsEventLogger {
        override fun logEvent(eventName: String, parameters: Map<String, Any>?) {
            // The SDK reads the app id from the manifest; it is set up on first use.
            @Suppress("DEPRECATION")
            if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(this@HairApp)
            // Numbers travel as numbers (so Facebook can sum values), everything else as text.
            val bundle = parameters?.let { map ->
                Bundle().apply {
                    map.forEach { (key, value) ->
                        if (value is Number) putDouble(key, value.toDouble()) else putString(key, value.toString())
                    }
                }
            }
            AppEventsLogger.newLogger(this@HairApp).logEvent(eventName, bundle)
        }
    }

    companion object {
        /**
         * Compile-time constant with the value 0, reachable as HairApp.defaultIndex.
         */
        const val defaultIndex = 0
    }
}
