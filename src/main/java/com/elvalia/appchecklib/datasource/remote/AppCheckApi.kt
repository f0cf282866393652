/*
 * The app check endpoint: the app's id, platform and version code in the query, the device's
 * language and region in the Accept-Language header.
 */
package com.elvalia.appchecklib.datasource.remote

import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteDataResponse
import java.util.Locale
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AppCheckApi {
    @GET("check")
    suspend fun getAppCheck(
        @Query("app_id") appID: String,
        @Query("platform") appPlatform: String,
        @Query("version") appVersion: Int,
        @Header("Accept-Language") locale: String = Locale.getDefault().toLanguageTag(),
    ): Response<AppCheckRemoteDataResponse>
}

typealias ApiService = AppCheckApi

/**
 * A response without a body is a failure; otherwise its fields are the result.
 */
fun AppCheckRemoteDataResponse?.toResult(): AppCheckResult =
    this?.data?.let {
        AppCheckResult.Success(it.country, it.region, it.countryLatitude, it.countryLongitude, it.isUserReviewer, it.forceUpdate)
    } ?: AppCheckResult.Failed(IllegalStateException("App check answered without data"))
