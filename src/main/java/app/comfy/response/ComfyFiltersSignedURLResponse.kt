/*
 * Models a response holding an optional correlation ID and a content block that lists upload URL
 * entries, each with one input URL; every field is nullable.
 */
package app.comfy.response

import kotlinx.serialization.Serializable
import wa.b_2

@Serializable
class ComfyFiltersSignedURLResponse(
    @field:b_2("correlation_id")
    val correlationID: String?,
    @field:b_2("content")
    val content: UploadUrlResponseContent?
) {
    @Serializable
    data class UploadUrlResponseContent(
        @field:b_2("upload_urls")
        val uploadUrls: List<UploadUrl>?
    )

    @Serializable
    data class UploadUrl(
        @field:b_2("input_url")
        val inputUrl: String?
    )
}
