/*
 * Holds an apply-filter response parsed by Gson, where all fields sit inside a nested object under
 * the "data" key.
 */
package applyfilter

import com.google.gson.annotations.SerializedName

data class ApplyFilterResult(@SerializedName("data") var data: Data) {

    /**
     * Only message is declared non-null; the other fields, status code included, are nullable and
     * stay null when absent.
     */
    data class Data(
        @SerializedName("app_id") var appId: String?,
        @SerializedName("app_platform") var appPlatform: String?,
        @SerializedName("correlation_id") var correlationId: String?,
        @SerializedName("invoice_token") var invoiceToken: String?,
        @SerializedName("operation_type") var operationType: String?,
        @SerializedName("face_id") var faceId: String?,
        @SerializedName("filter_id") var filterId: String?,
        @SerializedName("image_id") var imageId: String?,
        @SerializedName("message") var message: String,
        @SerializedName("status_code") var statusCode: Int?
    )

    override fun toString(): String {
        return "ApplyFilterAPIResult(data=$data)"
    }
}
