/*
 * Models the AI mix signed-URL response: a correlation id plus optional content holding a
 * completed URL and upload URLs. All three types are kotlinx Serializable under explicit serial
 * names, and every field is nullable.
 */
package wellaria.upload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.wellaria.usacase.generate.model.GenerateWellaRiaSignedURLResponse")
data class GenerateWellaRiaSignedURLResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("content") val content: UploadUrlResponseContent?
) {
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.wellaria.usacase.generate.model.GenerateWellaRiaSignedURLResponse.UploadUrlResponseContent")
    data class UploadUrlResponseContent(
        @SerializedName("completed_url") val completedUrl: String?,
        @SerializedName("upload_urls") val uploadUrls: List<List<UploadUrl>>?
    )

    /**
     * uploadUrls nests lists of these, so reaching a single UploadUrl takes two indexes.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.wellaria.usacase.generate.model.GenerateWellaRiaSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @SerializedName("image_number") val imageNumber: Int?,
        @SerializedName("upload_url") val uploadUrl: String?
    )
}
