/*
 * Response carrying a nullable correlation id and upload URL; kotlinx.serialization reads
 * correlationId under the key correlationID.
 */
package superres

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
class SuperResSignedURLResponse(
    @SerialName("correlationID")
    @SerializedName("correlation_id")
    val correlationId: String?,
    @SerializedName("upload_url") val uploadUrl: String?,
)
