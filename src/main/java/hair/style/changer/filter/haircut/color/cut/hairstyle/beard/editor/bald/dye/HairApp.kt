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
//W import callbacks.CallbackFactory
//W import callbacks.CallbackHolder
//W import app.callbacks.CallbackWrapper
//W import com.appsflyer.AppsFlyerLib
//W import com.elvalia.adlib.AdControllerImpl
//W import com.elvalia.initlib.initializers.optional.eventbox.`EventBoxAppsFlyerTrackerProvider$getReporterData$1`
//W import com.elvalia.initlib.initializers.optional.paybox.`PayBoxCountryInfoProvider$getCountryInfoProvider$1`
//W import com.elvalia.payboxlib.PayBoxEnvironment
//W import com.elvalia.payboxlib.PayBoxImpl
//W import com.elvalia.payboxlib.PayBoxInstance
//W import com.elvalia.payboxlib.SyncType
//W import com.elvalia.paywalllib.PaywallLibConfig
//W import com.elvalia.paywalllib.PaywallProductInfo
//W import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
//W import com.elvalia.web2applib.Web2AppImpl
import com.google.firebase.FirebaseApp
//W import app.cosplay.config.CosplayLibConfig
//W import app.cosplay.config.CosplayLibConfigProvider
import dagger.hilt.android.HiltAndroidApp
//W import errorhandling.ErrorCallbackImpl
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig.RemoteConfigRepository
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerSessionStateProvider
//W import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.products.ProductLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
//W import libraries.AcquisitionLibrary
//W import libraries.AdLibrary
//W import libraries.AppCheckLibrary
//W import libraries.EventBoxLibrary
//W import libraries.InitLibrary
//W import libraries.LoggingLibrary
//W import libraries.PayBoxLibrary
//W import libraries.RemoteConfigLibrary
//W import libraries.Web2AppLibrary
//W import logging.LoggerConfig
//W import net.elvalia.analyticslib.eventbox.EventBox
//W import net.elvalia.analyticslib.eventbox.EventSenderImpl
import injection.context.AppContextProvider
import notification.NotificationChannelFactory
import notification.NotificationChannelRegistrar
//W import app.paywall2.PaywallGlobals
//W import app.paywall2.TextProvider
//W import registry.CallbackRegistry
//W import reporting.ReporterHolder
//W import sorting.ClassNameComparator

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

//W     @Inject
//W     lateinit var cosplayProductInitializer: CosplayProductsProvider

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

//W         // The array order does not decide start-up order; the list is re-sorted below with
//W         // ClassNameComparator before any library starts.
//W         val libraryList = arrayOf<InitLibrary>(
//W             // Event Box
//W             EventBoxLibrary({ it }),
//W             // Log
//W             LoggingLibrary(),
//W             // Remote Config
//W             RemoteConfigLibrary(com.elvalia.remoteconfiglib.d_2.a_2.a, { it }),
//W             // Acquisition
//W             AcquisitionLibrary(),
//W             // App Check
//W             AppCheckLibrary(com.elvalia.appchecklib.b_2(), { }, !appConfig.isDebug),
//W             // Ad
//W             AdLibrary({ it }),
//W             // PayBox
//W             PayBoxLibrary(PayBoxConfigurator(this)),
//W             Web2AppLibrary(),
//W         )

//W         // Set before the loop because the EventBox and PayBox branches read
//W         // AppConfigHolder.appConfig.isDebug while they build their singletons.
//W         AppConfigHolder.appConfig = appConfig
//W         val libraries = libraryList.toMutableList()
//W         libraries.flatMap { it.infoLines().asIterable() }.toSet().joinToString("\n")
//W         // The dependency check below depends on this order, so a comparator change that puts a
//W         // library before a class it requires makes onCreate throw.
//W         val sortedLibraries = libraries.sortedWith(ClassNameComparator())
//W         // Insertion-ordered, so the set handed on after the loop lists classes in the order they
//W         // actually started.
//W         val initializedLibraries = LinkedHashSet<Class<*>>()
//W         for (library in sortedLibraries) {
//W             // Every library may only start after the classes it requires were initialized
//W             val missingClasses = library.requiredClasses().filterNot { initializedLibraries.contains(it) }
//W             // Example: if a library requires LoggingLibrary and that class has not been added yet,
//W             // the message ends with "missing : [LoggingLibrary]." and the app stops at launch.
//W             if (missingClasses.isNotEmpty()) {
//W                 val simpleName = library.javaClass.simpleName
//W                 throw IllegalStateException(
//W                     "Cannot initialize " + simpleName + ". Some required classes are missing : " +
//W                         missingClasses.map { it.simpleName } + "."
//W                 )
//W             }
//W             // Each library receives the whole sorted list, not only the libraries started so far.
//W             library.prepare(sortedLibraries)
//W             when (library) {
//W                 is LoggingLibrary -> {
//W                     // Copies both reporters into process-wide holders so that code outside this
//W                     // loop can report errors and logs.
//W                     ReporterHolder.errorReporter = library.errorReporter
//W                     ReporterHolder.logReporter = library.logReporter
//W                 }

//W                 is EventBoxLibrary -> {
//W                     val eventBoxInitializer = com.elvalia.initlib.initializers.b_2(this)
//W                     val builder = net.elvalia.analyticslib.eventbox.e_2.a_2(this)
//W                     // A reporter is built only when all three flags hold; for example, tracking on
//W                     // with the reporter flag off gives null and nothing is added to the builder.
//W                     val reporter = if (library.isReporterEnabled && library.isAppsFlyerEnabled && library.isTrackingEnabled) {
//W                         val trackerProvider = eventBoxInitializer.c.value
//W                         net.elvalia.analyticslib.eventbox.i_2(
//W                             net.elvalia.analyticslib.eventbox.i_2.a_2.b_2(
//W                                 `EventBoxAppsFlyerTrackerProvider$getReporterData$1`(trackerProvider)
//W                             ),
//W                             emptyList(),
//W                             arrayListOf(com.elvalia.initlib.initializers.optional.eventbox.a_2()),
//W                         )
//W                     } else {
//W                         null
//W                     }
//W                     if (reporter != null) {
//W                         builder.b.add(reporter)
//W                     }
//W                     // With tracking off this builder slot stays null, so the EventSenderImpl below
//W                     // is built without it.
//W                     builder.g = if (library.isTrackingEnabled) {
//W                         eventBoxInitializer.b.value
//W                         com.elvalia.initlib.initializers.optional.eventbox.c_2()
//W                     } else {
//W                         null
//W                     }
//W                     builder.i = net.elvalia.analyticslib.eventbox.a_2(AppConfigHolder.appConfig.isDebug)
//W                     builder.e = LoggerConfig(AppConfigHolder.appConfig.isDebug)
//W                     builder.f = ErrorCallbackImpl()
//W                     // The library's configure step runs after the defaults above, so whatever it
//W                     // sets overrides them.
//W                     val configuredBuilder = library.configure(builder)
//W                     val eventSender = EventSenderImpl(
//W                         configuredBuilder.a,
//W                         configuredBuilder.b,
//W                         configuredBuilder.c,
//W                         configuredBuilder.d,
//W                         configuredBuilder.e,
//W                         configuredBuilder.f,
//W                         configuredBuilder.g,
//W                         configuredBuilder.h,
//W                         configuredBuilder.i,
//W                     )
//W                     // The first sender wins: if EventBox already holds one, the new sender is
//W                     // dropped and the ready flag is left unchanged.
//W                     if (EventBox.b == null) {
//W                         EventBox.b = eventSender
//W                         EventBox.c.value = true
//W                     }
//W                 }

//W                 is RemoteConfigLibrary -> {
//W                     val remoteConfigInitializer = com.elvalia.initlib.initializers.g_2(this)
//W                     val builder = library.configure(com.elvalia.remoteconfiglib.g_2.a_2(this))
//W                     if (library.addInterPeriodDefault) {
//W                         val appContext = remoteConfigInitializer.b.value.a
//W                         // Reads the stored "inter_inter" value and falls back to 5 when the key is
//W                         // absent; that value becomes the "inter_period" default.
//W                         val interPeriod = PreferenceManager.getDefaultSharedPreferences(appContext.applicationContext)
//W                             .getLong("inter_inter", 5L)
//W                         builder.b.a.putAll(arrayOf(Pair("inter_period", interPeriod)))
//W                     }
//W                     if (library.isErrorCallbackEnabled) {
//W                         builder.c = com.elvalia.initlib.initializers.f_2()
//W                     }
//W                     // The fetch type comes from the library object, not from the builder.
//W                     val remoteConfigManager = RemoteConfigManagerImpl(builder.a, builder.b, library.fetchType, builder.c)
//W                     // Installed only if no manager exists yet, so an earlier instance is never
//W                     // replaced.
//W                     if (com.elvalia.remoteconfiglib.f_2.a == null) {
//W                         com.elvalia.remoteconfiglib.f_2.a = remoteConfigManager
//W                     }
//W                 }

//W                 is AdLibrary -> {
//W                     val builder = library.configure(com.elvalia.adlib.a_2.a_3(this))
//W                     val adController = AdControllerImpl(
//W                         builder.a,
//W                         builder.b,
//W                         builder.c,
//W                         builder.d,
//W                         builder.e,
//W                         builder.f,
//W                         builder.g,
//W                     )
//W                     // Same first-wins rule as the other libraries: an existing controller is kept.
//W                     if (com.elvalia.adlib.i_2.a == null) {
//W                         com.elvalia.adlib.i_2.a = adController
//W                     }
//W                 }

//W                 is PayBoxLibrary -> {
//W                     val countryInfoProvider = lazy(com.elvalia.initlib.initializers.c_2(0))
//W                     val payBoxCallback = com.elvalia.initlib.initializers.d_2()
//W                     val payBoxErrorCallback = com.elvalia.initlib.initializers.e_2()
//W                     val builder = com.elvalia.payboxlib.a_2(this)
//W                     builder.d = payBoxCallback
//W                     builder.g = if (library.isCountryInfoEnabled) {
//W                         countryInfoProvider.value
//W                         `PayBoxCountryInfoProvider$getCountryInfoProvider$1`()
//W                     } else {
//W                         null
//W                     }
//W                     builder.e = payBoxErrorCallback
//W                     // The sync type is fixed to SUBS before configure, so the library's configure
//W                     // step can still override it.
//W                     builder.c = SyncType.SUBS
//W                     val configuredBuilder = library.configure(builder)
//W                     // The environment check runs only when a new instance is about to be created;
//W                     // an existing PayBoxInstance skips it.
//W                     if (PayBoxInstance.b == null) {
//W                         val environment = configuredBuilder.b
//W                         // A release build that resolves to the DEVELOPMENT environment throws here
//W                         // and stops app start-up.
//W                         if (environment == PayBoxEnvironment.DEVELOPMENT && !AppConfigHolder.appConfig.isDebug) {
//W                             throw IllegalStateException("Can not use DEV environment in release mode!")
//W                         }
//W                         PayBoxInstance.b = PayBoxImpl(
//W                             configuredBuilder.a,
//W                             configuredBuilder.c,
//W                             environment,
//W                             configuredBuilder.d,
//W                             configuredBuilder.e,
//W                             configuredBuilder.f,
//W                             configuredBuilder.g,
//W                             configuredBuilder.h,
//W                         )
//W                         // The ready flag is raised only after the instance is assigned, so anyone
//W                         // watching it sees a usable PayBoxImpl.
//W                         PayBoxInstance.c.value = true
//W                     }
//W                 }

//W                 is AcquisitionLibrary -> {
//W                     if (com.elvalia.acquisitionlib.a_2.a_3.b == null) {
//W                         val referrerTool = com.elvalia.acquisitionlib.d_2.b_2()
//W                         val appsFlyerTool = com.elvalia.acquisitionlib.d_2.a_2()
//W                         com.elvalia.acquisitionlib.a_2.a_3.b = com.elvalia.acquisitionlib.b_2(
//W                             applicationContext,
//W                             referrerTool,
//W                             appsFlyerTool,
//W                             library.acquisitionType,
//W                         )
//W                         // Assigned and flagged together inside the null check, so a second pass
//W                         // creates neither a new instance nor a second flag change.
//W                         com.elvalia.acquisitionlib.a_2.a_3.c.value = true
//W                     }
//W                 }

//W                 is AppCheckLibrary -> {
//W                     // Without ad services the app-check instance is built with a null provider.
//W                     val adServicesProvider = if (library.useAdServices) {
//W                         androidx.privacysandbox.ads.adservices.java.internal.a_2()
//W                     } else {
//W                         null
//W                     }
//W                     val appCheckConfig = library.appCheckConfig
//W                     val appCheckErrorCallBack = library.errorCallback
//W                     if (com.elvalia.appchecklib.a_2.a_3.b == null) {
//W                         com.elvalia.appchecklib.a_2.a_3.b = com.elvalia.appchecklib.d_2(
//W                             applicationContext,
//W                             appCheckConfig,
//W                             library.isReleaseMode,
//W                             adServicesProvider,
//W                             appCheckErrorCallBack,
//W                         )
//W                         com.elvalia.appchecklib.a_2.a_3.c.value = true
//W                     }
//W                 }

//W                 is Web2AppLibrary -> {
//W                     if (com.elvalia.web2applib.a_2.a == null) {
//W                         com.elvalia.web2applib.a_2.a = Web2AppImpl(applicationContext)
//W                     }
//W                 }
//W             }
//W             // The class is recorded only after its branch finished without throwing; a type with
//W             // no branch above is still counted as started.
//W             initializedLibraries.add(library.javaClass)
//W         }
//W         // Receives every started library class, in the order it started.
//W         com.elvalia.initlib.events.b_2.a(initializedLibraries)

        // Create notification channel programmatically
        with(notificationChannelCreator) {
            // Runs only on API 33 and above; on older versions no channel is registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

//W         // Passes the product ids to the paywall library as plain strings, so they must match the
//W         // ids that the store knows.
//W         val paywallLibConfig = PaywallLibConfig(
//W             reminderProduct = PaywallProductInfo.ReminderPaywallProductInfo("yearly3999trial"),
//W             hiddenProductInfo = PaywallProductInfo.HiddenPaywallProductInfo(
//W                 "weekly999",
//W                 "yearly3999"
//W             ),
//W             numberOfVerticalTextAnimationRepeats = 60
//W         )

//W         val paywallTextProvider = object : TextProvider {
//W             override fun getText(): String? {
//W                 // The return type allows null, so consumers of the paywall text must handle a
//W                 // missing identifier.
//W                 return AppsFlyerLib.getInstance().getAppsFlyerUID(this@HairApp)
//W             }
//W         }

//W         // Overwrites the paywall globals on every call; valueProvider is cleared to null.
//W         PaywallGlobals.apply {
//W             config = paywallLibConfig
//W             textProvider = paywallTextProvider
//W             valueProvider = null
//W         }

//W         val config = CosplayLibConfig(
//W             productProvider = cosplayProductInitializer,
//W             eventProvider = HairAppFacebookEvent()
//W         )

//W         // Builds the callback holder and registry wrapper only on the first call, so later calls
//W         // keep the existing instances.
//W         if (CallbackHolder.instance == null) {
//W             val callbackHolder = CallbackHolder()
//W             val callbackFactory = CallbackFactory()
//W             CallbackRegistry.wrapper = CallbackWrapper(callbackFactory, 0)
//W             CallbackHolder.instance = callbackHolder
//W         }
//W         CallbackHolder.instance!!
//W         // The cosplay config is set after the callback holder, so anything reading it at this
//W         // point also finds the holder in place.
//W         CosplayLibConfigProvider.config = config

        // Runs off the main start-up path, so onCreate returns before products or config are
        // loaded; both steps run in order inside one coroutine.
//W         coroutineScope.launch {
//W             // Creates the loader lazily, and only if no loader exists yet.
//W             if (ProductLoader.instance == null) {
//W                 ProductLoader.instance = ProductLoader()
//W             }
//W             val productLoader = ProductLoader.instance!!
//W             productLoader.loadProducts()
//W             // Runs after loadProducts in the same coroutine; a failure in loadProducts would skip
//W             // this fetch.
//W             remoteConfigRepository.fetchConfig()
//W         }
    }

    companion object {
        /**
         * Compile-time constant with the value 0, reachable as HairApp.defaultIndex.
         */
        const val defaultIndex = 0
    }
}
