/*
 * Holds cached app-check results. Every field is nullable with a null default, so a stored record
 * that lacks some keys still decodes.
 */
package com.elvalia.appchecklib.datasource.local

import kotlinx.serialization.Serializable

@Serializable
data class AppCheckLocalData(
    val country: String? = null,
    val region: String? = null,
    val countryLatitude: Double? = null,
    val countryLongitude: Double? = null,
    val isUserReviewer: Boolean? = null,
    val forceUpdate: Boolean? = null,
    val updatedAt: Long? = null,
    val versionCode: Int? = null,
    val reviewerReason: String? = null
)
