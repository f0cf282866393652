/*
 * Models the reply to a signed-URL request: a correlation id plus content holding a completion URL
 * and upload URLs, all nullable, so callers check each level.
 */
package app.galberio.upload

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// The Gson names only take effect under Gson; kotlinx serialization uses the property names.
@Serializable
data class GenerateGalbeRioSignedURLResponse(
    @SerializedName("correlation_id")
    val correlationId: String?,

    @SerializedName("content")
    val content: UploadUrlResponseContent?
) {
    /**
     * upload_urls is a list of lists, each inner list holding entries tagged by image number.
     */
    @Serializable
    data class UploadUrlResponseContent(
        @SerializedName("completed_url")
        val completedUrl: String?,

        @SerializedName("upload_urls")
        val uploadUrls: List<List<UploadUrl>>?,
    )

    /**
     * Under Gson, an absent key leaves its field null.
     */
    @Serializable
    data class UploadUrl(
        @SerializedName("image_number")
        val imageNumber: Int?,

        @SerializedName("upload_url")
        val uploadUrl: String?
    )
}
