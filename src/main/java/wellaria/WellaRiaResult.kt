/*
 * States of an AI mix generation: idle, uploading with sent and total image counts, success with a
 * correlation ID, or failed with its error.
 */
package wellaria

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError

sealed class WellaRiaResult {

    data class Failed(
        val error: GenerateWellaRiaError
    ) : WellaRiaResult()

    object Idle : WellaRiaResult()

    data class Success(
        val correlationID: String
    ) : WellaRiaResult()

    data class Uploading(
        val uploadedImageCount: Int,
        val totalImageCount: Int
    ) : WellaRiaResult()
}
