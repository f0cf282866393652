/*
 * Fetches app check data for the request's app ID, platform and version, and returns every outcome
 * as an AppCheckResult, so callers branch on Success or Failed instead of catching exceptions.
 */
package com.elvalia.appchecklib.datasource.remote

/**
 * App Check remote data source.
 */
class AppCheckRemoteDataSource(
    private val appCheckAPI: ApiService
) {

    /**
     * Fetches app check remote data source.
     */
    suspend fun fetch(
        appCheckRemoteDataSourceRequest: AppCheckRemoteDataSourceRequest
    ): AppCheckResult {
        return try {
            val response = appCheckAPI.getAppCheck(
                appID = appCheckRemoteDataSourceRequest.appID,
                appPlatform = appCheckRemoteDataSourceRequest.appPlatform,
                appVersion = appCheckRemoteDataSourceRequest.appVersion
            )

            if (response.isSuccessful) {
                response.body().toResult()
            } else {
                // A non-success response becomes Failed, wrapping the response message in an
                // IllegalStateException.
                AppCheckResult.Failed(IllegalStateException(response.message()))
            }
        } catch (exception: Exception) {
            // An exception thrown by the call or by the body mapping also becomes Failed.
            AppCheckResult.Failed(exception)
        }
    }
}
