/*
 * Publishes how this install was acquired. The stored record (acquisition_data.json) is the flow;
 * while it is still UNKNOWN, AppsFlyer's conversion data decides it (a "Non-organic" status gives
 * CAMPAIGN, anything else ORGANIC) and is stored. Conversion data that has not come within
 * CONVERSION_TIMEOUT_MS (as offline) counts as organic. A conversion that names its campaign's
 * paywall (pw_id) has that paywall fetched from the CDN and stored.
 */
package com.elvalia.acquisitionlib

import android.content.Context
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource
import com.elvalia.acquisitionlib.repository.PaywallRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class AcquisitionRepository(appContext: Context, appsFlyerConfig: AcquisitionConfig.AppsFlyerConfig) {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val localDataSource = AcquisitionLocalDataSource(appContext)

    private val appsFlyerDataSource = AppsFlyerAcquisitionDataSource(appContext, appsFlyerConfig, scope)

    private val paywallRepository =
        PaywallRepository(PaywallRemoteDataSource(appContext), PaywallDataLocalDataSource(appContext))

    init {
        scope.launch {
            if (localDataSource.getAcquisitionData().first().acquisitionType == AcquisitionType.UNKNOWN) {
                val acquisition = withTimeoutOrNull(CONVERSION_TIMEOUT_MS) {
                    appsFlyerDataSource.loadAppsFlyerConversionInternally()
                } ?: AcquisitionData(AcquisitionType.ORGANIC, AcquisitionProperties("organic"))
                localDataSource.saveAcquisitionData(acquisition)
                acquisition.acquisitionProperties.paywallID?.let { paywallRepository.loadPaywallData(it) }
            }
        }
    }

    fun getAcquisitionFlow(): Flow<AcquisitionData> = localDataSource.getAcquisitionData()

    private companion object {
        const val CONVERSION_TIMEOUT_MS = 6_000L
    }
}
