/*
 * Models cosplay generation as idle, uploading with uploaded-of-total image counts, success with a
 * correlation ID, or failure with its error.
 */
package app.generation

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError

sealed class GenerateCosplayState {

    object Idle : GenerateCosplayState()

    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateCosplayState()

    data class Success(val correlationID: String) : GenerateCosplayState()

    data class Failed(val error: GenerateCosplayError) : GenerateCosplayState()
}
