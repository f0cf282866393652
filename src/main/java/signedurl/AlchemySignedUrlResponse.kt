/*
 * Holds the nullable correlation ID and upload URL of a signed-URL response, mapped through
 * JsonKey from snake_case keys.
 */
package signedurl

import json.JsonKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemySignedURLResponse")
class AlchemySignedUrlResponse(
    @field:JsonKey("correlation_id")
    val correlationID: String?,
    @field:JsonKey("upload_url")
    val uploadUrl: String?
)
