package com.elvalia.appchecklib.datasource.remote.model

/**
 * App Check remote data response model.
 */
data class AppCheckRemoteDataResponse(val data: AppCheckRemoteData)
