/*
 * Request body for a filters signed upload URL, which Gson serializes with snake_case keys;
 * invoiceToken may be null.
 */
package miletia.filters.model

import com.google.gson.annotations.SerializedName

data class FiltersSignedURLRequest(
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_platform")
    val appPlatform: String,
    @SerializedName("operation_type")
    val operationType: String,
    @SerializedName("invoice_token")
    val invoiceToken: String?,
)
