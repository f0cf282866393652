/*
 * Carries a serializable reply with two nullable strings, a correlation ID and an upload URL, each
 * tagged with a snake_case JsonKey name.
 */
package beltetia

import jsonkey.JsonKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.model.EnhancementSignedURLResponse")
class SignedUrlResponse(
    @JsonKey("correlation_id")
    val correlationID: String?,

    @JsonKey("upload_url")
    val uploadUrl: String?
)
