/*
 * Asks the back end to apply one filter to one face of an analysed image (POST to the apply-filter
 * URL); the result itself arrives later through the job's state. A 2xx answer is Success, the
 * excessive-use status an ExcessiveUseError, anything else (or a failed call) an Error.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

import com.elvalia.aifilterslib.core.common.HttpCodes
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterAPIError
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import kotlin.coroutines.cancellation.CancellationException

data class ApplyFilterRemoteRequest(
    val appId: String,
    val appPlatform: String,
    val correlationId: String?,
    val filterType: String,
    val operationType: String,
    val responseType: Class<*>,
    val filter: FilterSelection,
    val sourceSelection: SourceSelection?
)

/** The face, the filter and the analysed image it applies to, and who pays for it. */
data class FilterSelection(
    val invoiceToken: String?,
    val faceId: String,
    val filterId: String,
    val imageId: String
)

sealed class ApplyFilterRemoteResult {
    data object Success : ApplyFilterRemoteResult()
    data class Failure(val error: ApplyFilterAPIError) : ApplyFilterRemoteResult()
}

data class ApplyFilterBody(
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("filter_type") val filterType: String,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("face_id") val faceId: String,
    @SerializedName("filter_id") val filterId: String,
    @SerializedName("image_id") val imageId: String
)

interface ApplyFilterApi {
    @POST
    suspend fun applyFilter(@Url url: String, @Body body: ApplyFilterBody): Response<Unit>
}

class ApplyFilterRemoteDataSource(
    private val applyFilterApi: ApplyFilterApi,
    private val applyFilterUrl: String
) {
    suspend fun applyFilter(request: ApplyFilterRemoteRequest): ApplyFilterRemoteResult = try {
        val response = applyFilterApi.applyFilter(
            applyFilterUrl,
            ApplyFilterBody(
                request.appId, request.appPlatform, request.correlationId, request.operationType, request.filterType,
                request.filter.invoiceToken, request.filter.faceId, request.filter.filterId, request.filter.imageId
            )
        )
        when {
            response.isSuccessful -> ApplyFilterRemoteResult.Success
            response.code() == HttpCodes.EXCESSIVE_USE.code ->
                ApplyFilterRemoteResult.Failure(ApplyFilterAPIError.ExcessiveUseError("Excessive use", response.code()))
            else -> ApplyFilterRemoteResult.Failure(ApplyFilterAPIError.Error("Failed to apply filter", response.code()))
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ApplyFilterRemoteResult.Failure(ApplyFilterAPIError.Error(exception.message ?: "failed to apply", -1))
    }
}
