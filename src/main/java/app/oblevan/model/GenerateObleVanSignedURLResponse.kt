/*
 * Describes the reply to a request for signed upload URLs for an animation job. It holds a
 * correlation id, a completion URL, and a list that pairs image numbers with upload URLs.
 */
package app.oblevan.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson maps the snake_case keys through SerializedName, while kotlinx.serialization ignores those
 * annotations and uses the property names. All fields are nullable.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.oblevan.usecase.generate.model.GenerateObleVanSignedURLResponse")
data class GenerateObleVanSignedURLResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("completed_url") val completedUrl: String?,
    @SerializedName("upload_urls") val uploadUrls: List<UploadUrl>?,
) {
    /**
     * imageNumber identifies which image each uploadUrl belongs to, and either value may be null.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.oblevan.usecase.generate.model.GenerateObleVanSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @SerializedName("image_number") val imageNumber: Int?,
        @SerializedName("upload_url") val uploadUrl: String?,
    )
}
