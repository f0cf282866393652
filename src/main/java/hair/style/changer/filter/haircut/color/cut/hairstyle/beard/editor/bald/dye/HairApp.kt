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
import android.preference.PreferenceManager
import appconfig.AppConfig
import appconfig.AppConfigHolder
import callbacks.CallbackFactory
import callbacks.CallbackHolder
import app.callbacks.CallbackWrapper
import com.applovin.impl.eb_2
import com.appsflyer.AppsFlyerLib
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.initlib.initializers.optional.eventbox.`EventBoxAppsFlyerTrackerProvider$getReporterData$1`
import com.elvalia.initlib.initializers.optional.paybox.`PayBoxCountryInfoProvider$getCountryInfoProvider$1`
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.web2applib.Web2AppImpl
import app.cosplay.config.CosplayLibConfig
import app.cosplay.config.CosplayLibConfigProvider
import dagger.hilt.android.HiltAndroidApp
import errorhandling.ErrorCallbackImpl
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig.RemoteConfigRepository
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerSessionStateProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.h2_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.t0_2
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
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import injection.context.AppContextProvider
import notification.NotificationChannelFactory
import notification.NotificationChannelRegistrar
import app.paywall2.PaywallGlobals
import app.paywall2.TextProvider
import registry.CallbackRegistry
import reporting.ReporterHolder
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
    private val coroutineScope = CoroutineScope(t0_2.b + h2_2.a())

    private val appConfig = AppConfig()

    override fun onCreate() {
        // Must run first, because the Hilt base class performs field injection here and the rest
        // of onCreate reads the injected providers.
        super.onCreate()
        
        // Initialize Firebase first
        com.google.firebase.f_2.g(this)

        // The array order does not decide start-up order; the list is re-sorted below with
        // ClassNameComparator before any library starts.
        val libraryList = arrayOf<InitLibrary>(
            // Event Box
            EventBoxLibrary({ it }),
            // Log
            LoggingLibrary(),
            // Remote Config
            RemoteConfigLibrary(com.elvalia.remoteconfiglib.d_2.a_2.a, { it }),
            // Acquisition
            AcquisitionLibrary(),
            // App Check
            AppCheckLibrary(com.elvalia.appchecklib.b_2(), { }, !appConfig.isDebug),
            // Ad
            AdLibrary({ it }),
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
                    ReporterHolder.errorReporter = library.errorReporter
                    ReporterHolder.logReporter = library.logReporter
                }

                is EventBoxLibrary -> {
                    val eventBoxInitializer = com.elvalia.initlib.initializers.b_2(this)
                    val builder = net.elvalia.analyticslib.eventbox.e_2.a_2(this)
                    // A reporter is built only when all three flags hold; for example, tracking on
                    // with the reporter flag off gives null and nothing is added to the builder.
                    val reporter = if (library.isReporterEnabled && library.isAppsFlyerEnabled && library.isTrackingEnabled) {
                        val trackerProvider = eventBoxInitializer.c.value
                        net.elvalia.analyticslib.eventbox.i_2(
                            net.elvalia.analyticslib.eventbox.i_2.a_2.b_2(
                                `EventBoxAppsFlyerTrackerProvider$getReporterData$1`(trackerProvider)
                            ),
                            emptyList(),
                            arrayListOf(com.elvalia.initlib.initializers.optional.eventbox.a_2()),
                        )
                    } else {
                        null
                    }
                    if (reporter != null) {
                        builder.b.add(reporter)
                    }
                    // With tracking off this builder slot stays null, so the EventSenderImpl below
                    // is built without it.
                    builder.g = if (library.isTrackingEnabled) {
                        eventBoxInitializer.b.value
                        com.elvalia.initlib.initializers.optional.eventbox.c_2()
                    } else {
                        null
                    }
                    builder.i = net.elvalia.analyticslib.eventbox.a_2(AppConfigHolder.appConfig.isDebug)
                    builder.e = LoggerConfig(AppConfigHolder.appConfig.isDebug)
                    builder.f = ErrorCallbackImpl()
                    // The library's configure step runs after the defaults above, so whatever it
                    // sets overrides them.
                    val configuredBuilder = library.configure(builder)
                    val eventSender = EventSenderImpl(
                        configuredBuilder.a,
                        configuredBuilder.b,
                        configuredBuilder.c,
                        configuredBuilder.d,
                        configuredBuilder.e,
                        configuredBuilder.f,
                        configuredBuilder.g,
                        configuredBuilder.h,
                        configuredBuilder.i,
                    )
                    // The first sender wins: if EventBox already holds one, the new sender is
                    // dropped and the ready flag is left unchanged.
                    if (EventBox.b == null) {
                        EventBox.b = eventSender
                        EventBox.c.value = true
                    }
                }

                is RemoteConfigLibrary -> {
                    val remoteConfigInitializer = com.elvalia.initlib.initializers.g_2(this)
                    val builder = library.configure(com.elvalia.remoteconfiglib.g_2.a_2(this))
                    if (library.addInterPeriodDefault) {
                        val appContext = remoteConfigInitializer.b.value.a
                        // Reads the stored "inter_inter" value and falls back to 5 when the key is
                        // absent; that value becomes the "inter_period" default.
                        val interPeriod = PreferenceManager.getDefaultSharedPreferences(appContext.applicationContext)
                            .getLong("inter_inter", 5L)
                        builder.b.a.putAll(arrayOf(Pair("inter_period", interPeriod)))
                    }
                    if (library.isErrorCallbackEnabled) {
                        builder.c = com.elvalia.initlib.initializers.f_2()
                    }
                    // The fetch type comes from the library object, not from the builder.
                    val remoteConfigManager = RemoteConfigManagerImpl(builder.a, builder.b, library.fetchType, builder.c)
                    // Installed only if no manager exists yet, so an earlier instance is never
                    // replaced.
                    if (com.elvalia.remoteconfiglib.f_2.a == null) {
                        com.elvalia.remoteconfiglib.f_2.a = remoteConfigManager
                    }
                }

                is AdLibrary -> {
                    val builder = library.configure(com.elvalia.adlib.a_2.a_3(this))
                    val adController = AdControllerImpl(
                        builder.a,
                        builder.b,
                        builder.c,
                        builder.d,
                        builder.e,
                        builder.f,
                        builder.g,
                    )
                    // Same first-wins rule as the other libraries: an existing controller is kept.
                    if (com.elvalia.adlib.i_2.a == null) {
                        com.elvalia.adlib.i_2.a = adController
                    }
                }

                is PayBoxLibrary -> {
                    val countryInfoProvider = lazy(com.elvalia.initlib.initializers.c_2(0))
                    val payBoxCallback = com.elvalia.initlib.initializers.d_2()
                    val payBoxErrorCallback = com.elvalia.initlib.initializers.e_2()
                    val builder = com.elvalia.payboxlib.a_2(this)
                    builder.d = payBoxCallback
                    builder.g = if (library.isCountryInfoEnabled) {
                        countryInfoProvider.value
                        `PayBoxCountryInfoProvider$getCountryInfoProvider$1`()
                    } else {
                        null
                    }
                    builder.e = payBoxErrorCallback
                    // The sync type is fixed to SUBS before configure, so the library's configure
                    // step can still override it.
                    builder.c = SyncType.SUBS
                    val configuredBuilder = library.configure(builder)
                    // The environment check runs only when a new instance is about to be created;
                    // an existing PayBoxInstance skips it.
                    if (PayBoxInstance.b == null) {
                        val environment = configuredBuilder.b
                        // A release build that resolves to the DEVELOPMENT environment throws here
                        // and stops app start-up.
                        if (environment == PayBoxEnvironment.DEVELOPMENT && !AppConfigHolder.appConfig.isDebug) {
                            throw IllegalStateException("Can not use DEV environment in release mode!")
                        }
                        PayBoxInstance.b = PayBoxImpl(
                            configuredBuilder.a,
                            configuredBuilder.c,
                            environment,
                            configuredBuilder.d,
                            configuredBuilder.e,
                            configuredBuilder.f,
                            configuredBuilder.g,
                            configuredBuilder.h,
                        )
                        // The ready flag is raised only after the instance is assigned, so anyone
                        // watching it sees a usable PayBoxImpl.
                        PayBoxInstance.c.value = true
                    }
                }

                is AcquisitionLibrary -> {
                    if (com.elvalia.acquisitionlib.a_2.a_3.b == null) {
                        val referrerTool = com.elvalia.acquisitionlib.d_2.b_2()
                        val appsFlyerTool = com.elvalia.acquisitionlib.d_2.a_2()
                        com.elvalia.acquisitionlib.a_2.a_3.b = com.elvalia.acquisitionlib.b_2(
                            applicationContext,
                            referrerTool,
                            appsFlyerTool,
                            library.acquisitionType,
                        )
                        // Assigned and flagged together inside the null check, so a second pass
                        // creates neither a new instance nor a second flag change.
                        com.elvalia.acquisitionlib.a_2.a_3.c.value = true
                    }
                }

                is AppCheckLibrary -> {
                    // Without ad services the app-check instance is built with a null provider.
                    val adServicesProvider = if (library.useAdServices) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2()
                    } else {
                        null
                    }
                    val appCheckConfig = library.appCheckConfig
                    val appCheckErrorCallBack = library.errorCallback
                    if (com.elvalia.appchecklib.a_2.a_3.b == null) {
                        com.elvalia.appchecklib.a_2.a_3.b = com.elvalia.appchecklib.d_2(
                            applicationContext,
                            appCheckConfig,
                            library.isReleaseMode,
                            adServicesProvider,
                            appCheckErrorCallBack,
                        )
                        com.elvalia.appchecklib.a_2.a_3.c.value = true
                    }
                }

                is Web2AppLibrary -> {
                    if (com.elvalia.web2applib.a_2.a == null) {
                        com.elvalia.web2applib.a_2.a = Web2AppImpl(applicationContext)
                    }
                }
            }
            // The class is recorded only after its branch finished without throwing; a type with
            // no branch above is still counted as started.
            initializedLibraries.add(library.javaClass)
        }
        // Receives every started library class, in the order it started.
        com.elvalia.initlib.events.b_2.a(initializedLibraries)

        // Create notification channel programmatically
        with(notificationChannelCreator) {
            // Runs only on API 33 and above; on older versions no channel is registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                eb_2.b()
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
        PaywallGlobals.apply {
            config = paywallLibConfig
            textProvider = paywallTextProvider
            valueProvider = null
        }

        val config = CosplayLibConfig(
            productProvider = cosplayProductInitializer,
            eventProvider = HairAppFacebookEvent()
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

    companion object {
        /**
         * Compile-time constant with the value 0, reachable as HairApp.defaultIndex.
         */
        const val defaultIndex = 0
    }
}
