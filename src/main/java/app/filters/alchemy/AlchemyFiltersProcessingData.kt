/*
 * Serializable pair of an image file id and a correlation id, both null by default. The fixed
 * SerialName keeps the serialized type name apart from this package.
 */
package app.filters.alchemy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing.model.AlchemyFiltersProcessingData")
data class AlchemyFiltersProcessingData(
    val imageFileId: String? = null,
    @SerialName("correlationID") val correlationID: String? = null,
)
