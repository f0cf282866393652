package com.elvalia.appchecklib.datasource.remote

/**
 * App Check remote data source result model.
 */
sealed class AppCheckResult {

    /**
     *  Success result.
     */
    data class Success(
        val country: String? = null,
        val region: String? = null,
        val countryLatitude: Double? = null,
        val countryLongitude: Double? = null,
        val isUserReviewer: Boolean? = null,
        val forceUpdate: Boolean? = null
    ) : AppCheckResult()

    /**
     *  Failed result.
     */
    data class Failed(val throwable: Exception) : AppCheckResult()
}
