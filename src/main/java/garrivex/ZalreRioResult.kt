/*
 * The states of an AI mix video request: idle, uploading with image counts, success with a
 * correlation ID, or failure with its error.
 */
package garrivex

import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError

sealed class ZalreRioResult {
    object Idle : ZalreRioResult()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : ZalreRioResult()
    data class Success(val correlationID: String) : ZalreRioResult()
    data class Failed(val error: GenerateZalreRioError) : ZalreRioResult()
}
