/*
 * Holds the nullable correlation ID and upload URL of a signed-URL response, mapped through
 * SerializedName from snake_case keys.
 */
package signedurl

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemySignedURLResponse")
class AlchemySignedUrlResponse(
    @field:SerializedName("correlation_id")
    val correlationID: String?,
    @field:SerializedName("upload_url")
    val uploadUrl: String?
)
