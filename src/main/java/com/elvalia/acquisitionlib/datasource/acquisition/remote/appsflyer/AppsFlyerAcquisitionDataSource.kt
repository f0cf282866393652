/*
 * Sets up the AppsFlyer SDK and turns its conversion callback into an acquisition type with
 * properties. Construction initializes the SDK with a listener, then launches two coroutines on
 * the given scope. The first waits for an id from the event flow, sets it as the customer user id,
 * starts the SDK and logs the SDK's own id. The second keeps the customer id updated. The load
 * method waits on the listener's conversion flow for a settled result and maps it to a campaign or
 * organic outcome.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionConfig.AppsFlyerConfig
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

internal class AppsFlyerAcquisitionDataSource(
    private val appContext: Context,
    appsFlyer: AppsFlyerConfig,
    acquisitionScope: CoroutineScope
) {

    private lateinit var coroutineScope: CoroutineScope

    /**
     * One instance is shared: it is handed to the SDK at init, and the load method reads results
     * from its conversionFlow.
     */
    private val listener = AppsFlyerListener()

    init {
        //setup AF lib
        AppsFlyerLib.getInstance().init(appsFlyer.devKey, listener, appContext)

        //start tracking
        acquisitionScope.launch {
            // first() suspends until the flow emits, so the SDK is only started once a customer id
            // is available, and it is started with that id already set.
            AppsFlyerLib.getInstance().setCustomerUserId(EventBox.elmeLixFlow.first())
            AppsFlyerLib.getInstance().start(appContext)

            // The id is read only after start and logged under the mmp_id key.
            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext)
            EventBox.setUserProperties(mapOf(Pair("mmp_id", appsFlyerUID)))
        }

        //collect new ids
        acquisitionScope.launch {
            // The first emitted value is also set here, in parallel with the coroutine above.
            EventBox.elmeLixFlow.collectLatest {
                AppsFlyerLib.getInstance().setCustomerUserId(it)
            }
        }

    }

    /**
     * loads appsflyer conversion parameters
     * returns a suspended base view model with acquisition properties.
     * in case of failure assumes that user is organic.
     */
    suspend fun loadAppsFlyerConversionInternally(): BaseViewModel {

        // Suspends until ConversionData or ConversionFailed arrives, skipping Loading.
        val result = listener.conversionFlow.first { it !is ConversionResult.Loading }

        return when (result) {
            is ConversionResult.ConversionData -> {
                //2.1 get map
                val loadedMap = result.data

                //2.2 extract parameters to acquisition properties
                val acquisitionProperties = if (loadedMap == null) {
                    // A null map gives default properties with no status, so the check below
                    // classifies it as organic.
                    AcquisitionProperties()
                } else {
                    // Each lookup uses a safe cast, so a missing key or a non-String value becomes
                    // null instead of failing.
                    AcquisitionProperties(
                        attributionStatus = runCatching { loadedMap["af_status"] as? String }.getOrNull(),
                        campaign = runCatching { loadedMap["campaign"] as? String }.getOrNull(),
                        mediaSource = runCatching { loadedMap["media_source"] as? String }.getOrNull(),
                        adset = runCatching { loadedMap["adset"] as? String }.getOrNull(),
                        ad = runCatching { loadedMap["af_ad"] as? String }.getOrNull(),
                        paywallID = runCatching { loadedMap["pw_id"] as? String }.getOrNull(),
                        afSub1 = runCatching { loadedMap["af_sub1"] as? String }.getOrNull(),
                        afSub2 = runCatching { loadedMap["af_sub2"] as? String }.getOrNull(),
                        afSub3 = runCatching { loadedMap["af_sub3"] as? String }.getOrNull(),
                        afSub4 = runCatching { loadedMap["af_sub4"] as? String }.getOrNull(),
                        afSub5 = runCatching { loadedMap["af_sub5"] as? String }.getOrNull(),
                    )
                }

                val acquisitionType =
                    if (acquisitionProperties.attributionStatus.equals("Non-organic", true)) {
                        AcquisitionType.CAMPAIGN
                    } else {
                        AcquisitionType.ORGANIC
                    }

                //2.3 return acquistion type and properties
                return BaseViewModel(acquisitionType, acquisitionProperties)
            }

            /**
             * in case of failure, return organic user.
             * ConversionFailed and Loading conditions are also applied here to favor
             * the use of organic as a default pre-assumption.
             **/
            else -> {
                // Unlike the null-map branch, which uses all defaults, this passes "organic" as
                // the first constructor argument of the properties.
                return BaseViewModel(
                    acquisitionType = AcquisitionType.ORGANIC,
                    acquisitionProperties = AcquisitionProperties("organic")
                )
            }
        }
    }
}
