/*
 * Builds and caches the AI mix, AI mix video, cosplay, face swap and flux controllers behind one
 * process-wide instance. Factory.getInstance creates that instance once and wires in the
 * application context and the shared CosplayPrefs. Each getter then obtains the shared
 * AlreRixProvider and builds a fresh config. It returns the controller already stored on the
 * provider, or constructs one from the provider's context, Apollo client and Retrofit client and
 * stores it there.
 */
package app.controllers

import android.content.Context

import app.alrerix.AlreRixConfig
import app.alrerix.AlreRixProvider
import app.environment.AcquisitionEnvironment
import app.prefs2.CosplayPrefs

import com.elvalia.aifilterslib.operations.wellaria.controller.WellaRiaController
import com.elvalia.aifilterslib.operations.zalrerio.controller.ZalreRioController
import com.elvalia.aifilterslib.operations.cosplay.controller.CosplayController
import com.elvalia.aifilterslib.operations.galberio.controller.GalbeRioController
import com.elvalia.aifilterslib.operations.flux.controller.FluxController
import com.elvalia.cosplaylib.core.extensions.getPackageNameOrDefault
import miletia.GsonFactory as JsonConfigOrErrorLogger

internal class AiFilterControllerProvider {

    companion object {
        /**
         * Set once by Factory.getInstance; later calls return it regardless of the context passed.
         */
        private var instance: AiFilterControllerProvider? = null

        class Factory {
            companion object {
                fun getInstance(context: Context): AiFilterControllerProvider {
                    if (instance == null) {
                        val application = context.applicationContext
                        val prefsContext = context.applicationContext
                        // Reuses an existing CosplayPrefs and creates one only when none exists
                        // yet.
                        if (CosplayPrefs.instance == null) {
                            CosplayPrefs.instance = CosplayPrefs(prefsContext)
                        }
                        val prefs = CosplayPrefs.instance!!
                        instance = AiFilterControllerProvider().also {
                            it.appContext = application
                            it.coreSharedPref = prefs
                        }
                    }
                    return instance!!
                }
            }
        }
    }

    /**
     * Assigned only in Factory.getInstance; calling a getter on an instance built any other way
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private lateinit var coreSharedPref: CosplayPrefs

    /** The result screens' names for the provider's context, preferences and AlreRixProvider. */
    val context: Context get() = appContext
    val preferences: CosplayPrefs get() = coreSharedPref
    fun getAlreRixProvider(): AlreRixProvider = getDependencies()

    /**
     * Creates the shared AlreRixProvider on first use. The dev flag and logger matter only on
     * that first call, because later calls return the stored instance.
     */
    private fun getDependencies(): AlreRixProvider {
        // Requires both development mode and the stored flag, which defaults to true. With
        // development mode on and no stored value the result is true; with development mode off it
        // is false whatever is stored.
        val isDevEnvironment = AcquisitionEnvironment.isInDevelopmentMode &&
                coreSharedPref.sharedPreferences.getBoolean("IS_ENVIRONMENT_DEV", true)

        val logger = JsonConfigOrErrorLogger()
        if (AlreRixProvider.instance == null) {
            AlreRixProvider.instance = AlreRixProvider(appContext,
                isDevEnvironment,
                logger)
        }
        return AlreRixProvider.instance!!
    }

    /**
     * Rebuilt on every getter call but used only when a controller is constructed. Polling is set
     * to a retry cap of Int.MAX_VALUE and a 60,000 ms default wait.
     */
    private fun getConfig(): AlreRixConfig {
        return AlreRixConfig.AlreRixConfigFactory.create(
            appConfig = AlreRixConfig.AppConfig(
                appID = appContext.getPackageNameOrDefault(),
                isDebugMode = AcquisitionEnvironment.isInDevelopmentMode &&
                        coreSharedPref.sharedPreferences.getBoolean("IS_ENVIRONMENT_DEV", true)
            ),
            pollingConfig = AlreRixConfig.PollingConfig(
                repeatCount = Int.MAX_VALUE,
                repeatIntervalInMillis = 60_000L
            )
        )
    }

    fun getWellaRiaController(): WellaRiaController {
        val d = getDependencies()
        val config = getConfig()
        // Returns the controller cached on the provider or builds a new one, which the also block
        // stores so later calls reuse it.
        return d.wellaRiaController ?: run {
            WellaRiaController(
                appContext = d.context,
                alreRixLogger = d.apolloClient,
                retrofitBuilder = d.retrofitClient,
                config = config
            )
        }.also {
            d.wellaRiaController = it
        }
    }

    /**
     * Follows the same cache-or-create pattern using the provider's zalreRioController field;
     * the getters below do likewise, each with its own field.
     */
    fun getZalreRioController(): ZalreRioController {
        val d = getDependencies()
        val config = getConfig()
        return d.zalreRioController ?: run {
            ZalreRioController(
                appContext = d.context,
                alreRixLogger = d.apolloClient,
                retrofitBuilder = d.retrofitClient,
                config = config
            )
        }.also {
            d.zalreRioController = it
        }
    }

    fun getCosplayController(): CosplayController {
        val d = getDependencies()
        val config = getConfig()
        return d.cosplayController ?: run {
            CosplayController(
                appContext = d.context,
                alreRixLogger = d.apolloClient,
                retrofitBuilder = d.retrofitClient,
                config = config
            )
        }.also {
            d.cosplayController = it
        }
    }

    fun getGalbeRioController(): GalbeRioController {
        val d = getDependencies()
        val config = getConfig()
        return d.galbeRioController ?: run {
            GalbeRioController(
                appContext = d.context,
                alreRixLogger = d.apolloClient,
                retrofitBuilder = d.retrofitClient,
                config = config
            )
        }.also {
            d.galbeRioController = it
        }
    }

    fun getFluxController(): FluxController {
        val d = getDependencies()
        val config = getConfig()
        return d.fluxController ?: run {
            FluxController(
                appContext = d.context,
                alreRixLogger = d.apolloClient,
                retrofitBuilder = d.retrofitClient,
                config = config
            )
        }.also {
            d.fluxController = it
        }
    }
}
