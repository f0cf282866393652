/*
 * Response carrying a correlation ID and an upload URL, both nullable. Gson reads the snake_case
 * keys, while kotlinx.serialization uses the camelCase names under the given serial name.
 */
package miletia.filters.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersSignedURLResponse")
class FiltersSignedURLResponse(
    @SerialName("correlationID") @SerializedName("correlation_id") val correlationId: String?,
    @SerialName("uploadUrl") @SerializedName("upload_url") val uploadUrl: String?,
)
