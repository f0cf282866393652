/*
 * The state context of a finished AI mix job: one item per prompt with its media.
 */
package generationremote

import com.google.gson.annotations.SerializedName

data class WellaRiaGenerationResponse(
    @SerializedName("result_list") val items: List<Item?>?
) {
    data class Item(
        @SerializedName("prompt") val prompt: String?,
        @SerializedName("mime_type") val mimeType: String?,
        @SerializedName("media_id") val mediaId: String?,
        @SerializedName("media_urls") val mediaUrls: List<String>?,
        @SerializedName("metadata") val metadata: List<Metadata?>?
    ) {
        data class Metadata(
            @SerializedName("key") val key: String?,
            @SerializedName("value") val value: String?
        )
    }
}
