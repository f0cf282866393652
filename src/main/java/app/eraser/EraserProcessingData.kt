/*
 * Serializable record holding an optional image file id and correlation id, each null when absent
 * from the input.
 */
package app.eraser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.eraser.datasource.local.processing.model.EraserProcessingData")
data class EraserProcessingData(
    @SerialName("imageFileId") val imageFileId: String? = null,
    @SerialName("correlationID") val correlationID: String? = null,
)
