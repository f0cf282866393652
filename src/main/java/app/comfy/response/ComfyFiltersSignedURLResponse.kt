/*
 * Models a response holding an optional correlation ID and a content block that lists upload URL
 * entries, each with one input URL; every field is nullable.
 */
package app.comfy.response

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
class ComfyFiltersSignedURLResponse(
    @field:SerializedName("correlation_id")
    val correlationID: String?,
    @field:SerializedName("content")
    val content: UploadUrlResponseContent?
) {
    @Serializable
    data class UploadUrlResponseContent(
        @field:SerializedName("upload_urls")
        val uploadUrls: List<UploadUrl>?
    )

    @Serializable
    data class UploadUrl(
        @field:SerializedName("input_url")
        val inputUrl: String?
    )
}
