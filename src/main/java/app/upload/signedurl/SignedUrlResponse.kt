/*
 * Holds an upload-address reply with a nullable correlation id and upload URL;
 * kotlinx.serialization reads the keys "correlationID" and "uploadUrl", while b_2 names snake_case
 * keys.
 */
package app.upload.signedurl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wa.b_2

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.model.AlchemyFiltersSignedURLResponse")
class SignedUrlResponse(
    @b_2("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,
    @b_2("upload_url")
    val uploadUrl: String?
)
