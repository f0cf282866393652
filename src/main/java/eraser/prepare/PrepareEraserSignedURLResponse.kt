/*
 * Internal serializable response holding a nullable correlation ID, upload URL and image ID. Each
 * field also carries a Gson SerializedName with a snake_case key.
 */
package eraser.prepare

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.eraser.usecase.prepare.model.PrepareEraserSignedURLResponse")
internal class PrepareEraserSignedURLResponse(
    @SerialName("correlationID") @com.google.gson.annotations.SerializedName("correlation_id") val correlationId: String?,
    @SerialName("uploadUrl") @com.google.gson.annotations.SerializedName("upload_url") val uploadUrl: String?,
    @SerialName("imageId") @com.google.gson.annotations.SerializedName("image_id") val imageId: String?
)
