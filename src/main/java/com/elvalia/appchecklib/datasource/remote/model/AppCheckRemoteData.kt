package com.elvalia.appchecklib.datasource.remote.model

import com.google.gson.annotations.SerializedName

/**
 * App Check remote data model.
 */
data class AppCheckRemoteData(

    @SerializedName("country")
    val country: String?,

    @SerializedName("region")
    val region: String?,

    @SerializedName("country_latitude")
    val countryLatitude: Double?,

    @SerializedName("country_longitude")
    val countryLongitude: Double?,

    @SerializedName("is_user_reviewer")
    val isUserReviewer: Boolean?,

    @SerializedName("is_force_update_required")
    val forceUpdate: Boolean?
)
