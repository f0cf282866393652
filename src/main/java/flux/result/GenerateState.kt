/*
 * Models a Flux generation request as a closed set of states that callers can match exhaustively.
 */
package flux.result

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError

sealed class GenerateState {

    object Idle : GenerateState()

    /**
     * Upload progress as images sent so far out of the total.
     */
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateState()

    data class Success(val correlationID: String) : GenerateState()

    data class Failed(val error: GenerateFluxError) : GenerateState()
}
