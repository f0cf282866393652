/*
 * Holds an optional image file ID and correlation ID as a kotlinx-serializable record; both
 * default to null, so either may be absent.
 */
package comfy.processing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.comfy.datasource.local.processing.model.ComfyFiltersProcessingData")
internal data class ComfyFiltersProcessingData(
    val imageFileId: String? = null,
    val correlationID: String? = null
)
