/*
 * Holds an upload-address reply with a nullable correlation id and upload URL;
 * kotlinx.serialization reads the keys "correlationID" and "uploadUrl", while Gson's SerializedName names snake_case
 * keys.
 */
package app.upload.signedurl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.model.AlchemyFiltersSignedURLResponse")
class SignedUrlResponse(
    @SerializedName("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,
    @SerializedName("upload_url")
    val uploadUrl: String?
)
