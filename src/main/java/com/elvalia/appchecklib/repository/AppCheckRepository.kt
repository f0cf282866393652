/*
 * Keeps the app check answer: the updater asks the service once per start of the library and
 * stores what it answers (with the time and the app version); a failed request is handed to the
 * error callback and the stored answer stays. The flow is the stored answer, with this install's
 * identifier.
 */
package com.elvalia.appchecklib.repository

import app.context2.AppContextHolder
import appcontext.UserIdentifierGenerator
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSourceRequest
import com.elvalia.appchecklib.datasource.remote.AppCheckResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AppCheckRepository internal constructor(
    private val scope: CoroutineScope,
    private val remoteDataSource: AppCheckRemoteDataSource,
    private val localDataSource: AppCheckLocalDataSource,
    private val appCheckConfig: AppCheckConfig,
    private val userIdentifierGenerator: UserIdentifierGenerator,
    private val reportNetworkStatus: Boolean,
    private val appContextHolder: AppContextHolder,
    private val errorCallback: (Throwable) -> Unit,
    private val campaignInfoSource: Flow<Boolean>?,
) {

    fun startAppCheckDataUpdater() {
        scope.launch {
            val request = AppCheckRemoteDataSourceRequest(appID = appCheckConfig.appID, appVersion = appCheckConfig.appVersionCode)
            when (val result = remoteDataSource.fetch(request)) {
                is AppCheckResult.Success -> localDataSource.saveAppCheckData(
                    AppCheckLocalData(
                        country = result.country,
                        region = result.region,
                        countryLatitude = result.countryLatitude,
                        countryLongitude = result.countryLongitude,
                        isUserReviewer = result.isUserReviewer,
                        forceUpdate = result.forceUpdate,
                        updatedAt = System.currentTimeMillis(),
                        versionCode = appCheckConfig.appVersionCode,
                    )
                )
                // Offline or unreachable: reported only in release builds, the stored answer stays.
                is AppCheckResult.Failed -> if (reportNetworkStatus) errorCallback(result.throwable)
            }
        }
    }

    /** Asks the server again; the stored answer is replaced when it replies. */
    fun refresh() = startAppCheckDataUpdater()

    fun getAppCheckData(): Flow<AppCheckData> {
        val identifier = userIdentifierGenerator.getIdentifier(appContextHolder.context)
        return localDataSource.getAppCheckData().map {
            AppCheckData(
                it.country, it.region, it.countryLatitude, it.countryLongitude, it.isUserReviewer, it.forceUpdate,
                identifier, it.updatedAt, it.versionCode, it.reviewerReason
            )
        }
    }
}
