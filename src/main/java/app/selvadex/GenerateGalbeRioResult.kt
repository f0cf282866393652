/*
 * Lists the face swap generation outcomes: idle, uploading with uploaded and total image counts,
 * success with a correlation ID, or failure with its error.
 */
package app.selvadex

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError

sealed class GenerateGalbeRioResult {
    object Idle : GenerateGalbeRioResult()

    data class Uploading(
        val uploadedImageCount: Int,
        val totalImageCount: Int,
    ) : GenerateGalbeRioResult()

    data class Success(val correlationID: String) : GenerateGalbeRioResult()

    data class Failed(val error: GenerateGalbeRioError) : GenerateGalbeRioResult()
}
