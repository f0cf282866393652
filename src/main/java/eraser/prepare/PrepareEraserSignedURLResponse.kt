/*
 * Internal serializable response holding a nullable correlation ID, upload URL and image ID. Each
 * field also carries a wa.b_2 annotation with a snake_case key.
 */
package eraser.prepare

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.eraser.usecase.prepare.model.PrepareEraserSignedURLResponse")
internal class PrepareEraserSignedURLResponse(
    @SerialName("correlationID") @wa.b_2("correlation_id") val correlationId: String?,
    @SerialName("uploadUrl") @wa.b_2("upload_url") val uploadUrl: String?,
    @SerialName("imageId") @wa.b_2("image_id") val imageId: String?
)
