/*
 * The signed-URL answer of a cosplay job: its correlation id, the model it runs on, one upload
 * URL per photo and the URL that the completion file goes to.
 */
package cosplay

import com.google.gson.annotations.SerializedName

data class CosplayGenerationResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("model_id") val modelId: String?,
    @SerializedName("upload_urls") val uploadUrls: List<UploadUrl?>?,
    @SerializedName("completed_url") val completedUrl: String?,
) {
    data class UploadUrl(
        @SerializedName("image_number") val imageNumber: Int?,
        @SerializedName("upload_url") val url: String?,
    )
}
