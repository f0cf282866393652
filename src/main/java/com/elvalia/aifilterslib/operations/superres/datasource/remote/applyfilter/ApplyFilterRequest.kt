/*
 * Holds the caller's fields for one apply-filter call; every field is nullable, and
 * ApplyFilterRemoteDataSource copies each one unchanged into the API request type.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

data class ApplyFilterRequest(
    val appId: String?,
    val appPlatform: String?,
    val correlationId: String?,
    val invoiceToken: String?,
    val operationType: String?,
    val imagePath: String?
) {
    override fun toString(): String {
        return "ApplyFilterRemoteDataSourceRequest(appId=$appId, appPlatform=$appPlatform, correlationId=$correlationId, invoiceToken=$invoiceToken, operationType=$operationType, imagePath=$imagePath)"
    }
}
