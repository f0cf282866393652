/*
 * Describes the JSON body for an apply-filter call, mapping each nullable property to a snake_case
 * key through Gson's SerializedName; toString prints every field, the invoice token included.
 */
package applyfilter

import com.google.gson.annotations.SerializedName

data class ApplyFilterRequest(
    @SerializedName("app_id") val appId: String?,
    @SerializedName("app_platform") val appPlatform: String?,
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("operation_type") val operationType: String?,
    @SerializedName("image_path") val imagePath: String?) {

    override fun toString(): String {
        // The label reads ApplyFilterAPIRequest, not the class name.
        return "ApplyFilterAPIRequest(appId=$appId, appPlatform=$appPlatform, correlationId=$correlationId, invoiceToken=$invoiceToken, operationType=$operationType, imagePath=$imagePath)"
    }
}
