/*
 * The result of one app check. Only identifier is always present; location, reviewer, update and
 * version fields may be null.
 */
package com.elvalia.appchecklib

data class AppCheckData(
    val country: String?,
    val region: String?,
    val countryLatitude: Double?,
    val countryLongitude: Double?,
    val isUserReviewer: Boolean?,
    val forceUpdate: Boolean?,
    val identifier: String,
    val updatedAt: Long?,
    val versionCode: Int?,
    val reviewerReason: String?
)
