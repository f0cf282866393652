/*
 * Carries a serializable reply with two nullable strings, a correlation ID and an upload URL, each
 * tagged with a snake_case SerializedName.
 */
package beltetia

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.model.EnhancementSignedURLResponse")
class SignedUrlResponse(
    @SerializedName("correlation_id")
    val correlationID: String?,

    @SerializedName("upload_url")
    val uploadUrl: String?
)
