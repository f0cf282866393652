package com.elvalia.appchecklib.datasource.remote

/**
 * App Check remote data source request model.
 */
data class AppCheckRemoteDataSourceRequest(
    val appID: String = "YOUR_APP_ID",
    val appPlatform: String = "ANDROID",
    val appVersion: Int = 103000
)
