/*
 * Lists the states the generation flow emits: Idle first, then Uploading with the zero-based count
 * of files already sent, then Success with the correlation ID or Failed with the error.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError

sealed class GenerateWellaRiaState {
    object Idle : GenerateWellaRiaState()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateWellaRiaState()
    data class Success(val correlationID: String) : GenerateWellaRiaState()
    data class Failed(val error: GenerateWellaRiaError) : GenerateWellaRiaState()
}
