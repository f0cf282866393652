/*
 * The signed-URL request of a cosplay job on the wire: the first photo's file name, the app, its
 * platform, the operation, the invoice token, the user id and the job itself.
 */
package cosplay

import com.google.gson.annotations.SerializedName

data class CosplayRequestBody(
    @SerializedName("file_key") val filename: String,
    @SerializedName("app_id") val clientId: String,
    @SerializedName("app_platform") val systemId: String,
    @SerializedName("operation_type") val operationName: String,
    @SerializedName("invoice_token") val userAgent: String,
    @SerializedName("user_id") val isProUser: String?,
    @SerializedName("cosplay") val context: Context,
) {
    data class Context(
        @SerializedName("type") val type: String,
        @SerializedName("gender") val style: String,
        @SerializedName("image_prompt_set") val items: List<Item>,
        @SerializedName("skin_color") val userImageUrl: String?,
        @SerializedName("model_id") val modelId: String?,
    ) {
        data class Item(
            @SerializedName("prompt_id") val name: String,
            @SerializedName("output_image_count") val id: Int,
        )
    }
}
